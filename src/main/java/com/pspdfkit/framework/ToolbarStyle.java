/*
 * Reads the main toolbar's background color, text color and popup theme once from the themed
 * attributes returned by MainToolbarThemes. It caches them in final fields, so the getters return
 * those first values.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;

import com.pspdfkit.R;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarStyle {

    private final int backgroundColor;

    private final int textColor;

    private final int popupTheme;

    private final Context context;

    public ToolbarStyle(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        TypedArray toolbarAttributes = MainToolbarThemes.getToolbarAttributes(context);
        // The background passes the toolbar attribute, the colorPrimary theme attribute and a
        // color resource to getColorOrResolve, while the text color gets only the attribute and a
        // white resource.
        this.backgroundColor = FrameworkUtils.getColorOrResolve(toolbarAttributes, this.context, R.styleable.pspdf__MainToolbar_pspdf__backgroundColor, R.attr.colorPrimary, R.color.pspdf__color);
        this.textColor = FrameworkUtils.getColorOrDefault(toolbarAttributes, this.context, R.styleable.pspdf__MainToolbar_pspdf__textColor, R.color.pspdf__color_white);
        // Without the attribute, the popup theme is the AppCompat light overlay.
        this.popupTheme = toolbarAttributes.getResourceId(R.styleable.pspdf__MainToolbar_pspdf__toolbarPopupTheme, R.style.ThemeOverlay_AppCompat_Light);
        // Recycling comes after the last read, because a TypedArray must not be read once
        // recycled.
        toolbarAttributes.recycle();
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getPopupTheme() {
        return this.popupTheme;
    }

    public final int getTextColor() {
        return this.textColor;
    }
}
