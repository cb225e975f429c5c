/*
 * Reads the look of search result highlights from the current theme into public fields: colors,
 * border width, paddings and corner rounding. Values come from the style named by the theme's
 * highlighter style attribute, or from the default highlighter style. Where neither sets a value,
 * a library resource or a literal constant is used, so every field is filled after construction.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import com.pspdfkit.AttrResources;
import com.pspdfkit.ColorResources;
import com.pspdfkit.DimenResources;
import com.pspdfkit.StyleResources;
import com.pspdfkit.StyleableResources;

public final class SearchResultHighlighterStyle {
    public int backgroundColor;
    public int borderColor;
    public int borderWidth;
    public int padding;
    public int annotationPadding;
    public int animationPadding;
    public float cornerRadiusToHeightRatio;
    public int minCornerRadius;
    public int maxCornerRadius;

    public SearchResultHighlighterStyle(Context context) {
        Resources resources = context.getResources();
        // With no AttributeSet, only the style named by the theme attribute is read, and the
        // default style resource is used when the theme does not set that attribute.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                null,
                StyleableResources.pspdf__SearchResultHighlighter,
                AttrResources.pspdf__searchResultHighlighterStyle,
                StyleResources.PSPDFKit_SearchResultHighlighter);

        this.backgroundColor = a.getColor(StyleableResources.pspdf__SearchResultHighlighter_pspdf__searchResultBackgroundColor, ContextCompat.getColor(context, ColorResources.pspdf__color_highlight));
        this.borderColor = a.getColor(StyleableResources.pspdf__SearchResultHighlighter_pspdf__searchResultBorderColor, context.getColor(ColorResources.pspdf__border_color_highlight));
        // getDimensionPixelSize rounds and keeps non-zero sizes at least one pixel. The paddings
        // and radii below use getDimensionPixelOffset, which truncates instead.
        this.borderWidth = a.getDimensionPixelSize(StyleableResources.pspdf__SearchResultHighlighter_pspdf__searchResultBorderWidth, resources.getDimensionPixelSize(DimenResources.pspdf__search_result_border_width));
        this.padding = a.getDimensionPixelOffset(StyleableResources.pspdf__SearchResultHighlighter_pspdf__searchResultPadding, resources.getDimensionPixelOffset(DimenResources.pspdf__search_result_padding));
        this.annotationPadding = a.getDimensionPixelOffset(StyleableResources.pspdf__SearchResultHighlighter_pspdf__searchResultAnnotationPadding, resources.getDimensionPixelOffset(DimenResources.pspdf__search_result_annotation_padding));
        this.animationPadding = a.getDimensionPixelOffset(StyleableResources.pspdf__SearchResultHighlighter_pspdf__searchResultAnimationPadding, resources.getDimensionPixelOffset(DimenResources.pspdf__search_result_animation_padding));
        // Unlike the other fields, this one falls back to a literal 0.1 rather than to a resource.
        this.cornerRadiusToHeightRatio = a.getFloat(StyleableResources.pspdf__SearchResultHighlighter_pspdf__searchResultCornerRadiusToHeightRatio, 0.1f);
        this.minCornerRadius = a.getDimensionPixelOffset(StyleableResources.pspdf__SearchResultHighlighter_pspdf__searchResultCornerRadiusMin, resources.getDimensionPixelOffset(DimenResources.pspdf__search_result_min_corner_radius));
        this.maxCornerRadius = a.getDimensionPixelOffset(StyleableResources.pspdf__SearchResultHighlighter_pspdf__searchResultCornerRadiusMax, resources.getDimensionPixelOffset(DimenResources.pspdf__search_result_max_corner_radius));

        // Returns the TypedArray to the system pool, so it must not be read after this.
        a.recycle();
    }
}
