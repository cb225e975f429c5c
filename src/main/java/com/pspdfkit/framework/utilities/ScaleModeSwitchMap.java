/*
 * Two identical lookup tables from a ScaleMode ordinal to a case number, filled once when the
 * class initialises: FIXED maps to 1, EXPAND to 2 and SCALE to 3, and any ScaleMode constant not
 * listed keeps the default 0.
 */
package com.pspdfkit.framework.utilities;

import com.pspdfkit.utils.FreeTextAnnotationUtils;

/**
 * Switch maps for {@link FreeTextAnnotationUtils.ScaleMode} ordinals.
 */
public final class ScaleModeSwitchMap {
    /**
     * Sized by the number of ScaleMode constants, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$pspdfkit$utils$FreeTextAnnotationUtils$ScaleMode = new int[FreeTextAnnotationUtils.ScaleMode.values().length];
    /**
     * Declared final without an initialiser, so the static block below must assign it exactly
     * once.
     */
    public static final int[] $SwitchMap$com$pspdfkit$utils$FreeTextAnnotationUtils$ScaleMode$;

    static {
        $SwitchMap$com$pspdfkit$utils$FreeTextAnnotationUtils$ScaleMode[FreeTextAnnotationUtils.ScaleMode.FIXED.ordinal()] = 1;
        $SwitchMap$com$pspdfkit$utils$FreeTextAnnotationUtils$ScaleMode[FreeTextAnnotationUtils.ScaleMode.EXPAND.ordinal()] = 2;
        $SwitchMap$com$pspdfkit$utils$FreeTextAnnotationUtils$ScaleMode[FreeTextAnnotationUtils.ScaleMode.SCALE.ordinal()] = 3;
        // The second table is built after the first and receives the same three values.
        $SwitchMap$com$pspdfkit$utils$FreeTextAnnotationUtils$ScaleMode$ = new int[FreeTextAnnotationUtils.ScaleMode.values().length];
        $SwitchMap$com$pspdfkit$utils$FreeTextAnnotationUtils$ScaleMode$[FreeTextAnnotationUtils.ScaleMode.FIXED.ordinal()] = 1;
        $SwitchMap$com$pspdfkit$utils$FreeTextAnnotationUtils$ScaleMode$[FreeTextAnnotationUtils.ScaleMode.EXPAND.ordinal()] = 2;
        $SwitchMap$com$pspdfkit$utils$FreeTextAnnotationUtils$ScaleMode$[FreeTextAnnotationUtils.ScaleMode.SCALE.ordinal()] = 3;
    }
}
