/*
 * Reads values from a context's theme, falling back to given defaults where the resolving call
 * supports one.
 */
package com.pspdfkit.framework.utilities;

@KeepAllowObfuscation
public class ThemeUtils {
    public static int resolveThemeAttribute(android.content.Context context, int resId) {
        android.util.TypedValue typedValue = new android.util.TypedValue();
        // An attribute the theme lacks leaves data at its initial 0, and that 0 is returned.
        context.getTheme().resolveAttribute(resId, typedValue, true);
        return typedValue.data;
    }

    public static int getThemeResourceId(android.content.Context context, int attrId, int defaultResId) {
        android.content.res.TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attrId});
        // Returns defaultResId when the theme does not set attrId; the array is recycled once
        // read.
        int result = ta.getResourceId(0, defaultResId);
        ta.recycle();
        return result;
    }

    public static int resolveThemeColor(android.content.Context context, int attr, int defaultResId) {
        android.util.TypedValue typedValue = new android.util.TypedValue();
        if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return typedValue.data;
        }
        // Used only when the theme does not resolve attr; the default is a color resource id, not
        // a color value.
        return androidx.core.content.ContextCompat.getColor(context, defaultResId);
    }

    public static int getThemeBackgroundColor(android.content.Context context) {
        // 16842801 is android.R.attr.colorBackground.
        return resolveThemeColor(context, 16842801, com.pspdfkit.R.color.pspdf__color_white);
    }
}
