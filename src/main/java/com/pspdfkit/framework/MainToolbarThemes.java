/*
 * Reads the main toolbar's styled attributes from the current theme and resolves the toolbar's
 * theme overlay. A theme can set mainToolbarStyle to override the style, and the built-in
 * MainToolbar style applies when it does not.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;

import com.pspdfkit.AttrResources;
import com.pspdfkit.StyleResources;
import com.pspdfkit.StyleableResources;

public final class MainToolbarThemes {
    /**
     * The returned TypedArray is not recycled here, so the caller must call recycle() when done
     * with it.
     */
    public static final TypedArray getToolbarAttributes(Context context) {
        return MainToolbarThemes.obtainToolbarAttributes(context);
    }

    private static final TypedArray obtainToolbarAttributes(Context context) {
        // There is no AttributeSet (null), so values come only from the theme attribute, or else
        // from the default style resource.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, StyleableResources.pspdf__MainToolbar, AttrResources.pspdf__mainToolbarStyle, StyleResources.PSPDFKit_MainToolbar);
        return obtainStyledAttributes;
    }

    public static final int getToolbarThemeResId(Context context) {
        TypedArray toolbarAttributes = MainToolbarThemes.obtainToolbarAttributes(context);
        // Falls back to the dark AppCompat action-bar overlay when the style does not set
        // toolbarTheme.
        int resourceId = toolbarAttributes.getResourceId(StyleableResources.pspdf__MainToolbar_pspdf__toolbarTheme, StyleResources.ThemeOverlay_AppCompat_Dark_ActionBar);
        // Recycled only after the resource id has been read, because a recycled TypedArray must
        // not be used again.
        toolbarAttributes.recycle();
        return resourceId;
    }
}
