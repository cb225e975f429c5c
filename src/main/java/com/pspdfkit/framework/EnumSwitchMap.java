package com.pspdfkit.framework;

import com.pspdfkit.core.model.types.ItemType;

/**
 * Maps the ordinals of {@link ItemType} to the case indices of switch statements over it.
 */
public final class EnumSwitchMap {
    /**
     * Indexed by ItemType ordinal. Reordering or adding constants changes the mapping. Entries
     * that are never set stay 0.
     */
    public static final int[] $SwitchMap$com$pspdfkit$core$model$types$ItemType = new int[ItemType.values().length];

    static {
        $SwitchMap$com$pspdfkit$core$model$types$ItemType[5] = 1;
        $SwitchMap$com$pspdfkit$core$model$types$ItemType[0] = 2;
        $SwitchMap$com$pspdfkit$core$model$types$ItemType[4] = 3;
        $SwitchMap$com$pspdfkit$core$model$types$ItemType[1] = 4;
        $SwitchMap$com$pspdfkit$core$model$types$ItemType[2] = 5;
        $SwitchMap$com$pspdfkit$core$model$types$ItemType[3] = 6;
        $SwitchMap$com$pspdfkit$core$model$types$ItemType[6] = 7;
    }
}
