/*
 * Reads the scrollable thumbnail bar's thumbnail size, border colors and aspect-ratio flag from
 * the theme once, at construction, into public mutable fields. Each value comes from the
 * pspdf__scrollableThumbnailBarStyle theme attribute, then the PSPDFKit.ScrollableThumbnailBar
 * style, and finally the fallback passed to each getter.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.pspdfkit.R;

public class ThumbnailBarStyle {

    private static final int[] styleAttrs = R.styleable.pspdf__ScrollableThumbnailBar;
    private static final int defStyleAttr = R.attr.pspdf__scrollableThumbnailBarStyle;
    private static final int defStyleRes = R.style.PSPDFKit_ScrollableThumbnailBar;

    public int thumbnailWidth;

    public int thumbnailHeight;

    @ColorInt
    public int borderColor;

    @ColorInt
    public int selectedBorderColor;

    public boolean usePageAspectRatio;

    public ThumbnailBarStyle(Context context) {
        // No AttributeSet is passed, so only the theme and the default style contribute; layout
        // XML attributes are not read here.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, styleAttrs, defStyleAttr, defStyleRes);
        // Falls back to black for the normal border and to pspdf__color for the selected border.
        borderColor = typedArray.getColor(R.styleable.pspdf__ScrollableThumbnailBar_pspdf__thumbnailBorderColor,
                                          ContextCompat.getColor(context, android.R.color.black));
        selectedBorderColor = typedArray.getColor(R.styleable.pspdf__ScrollableThumbnailBar_pspdf__thumbnailSelectedBorderColor,
                                                  context.getColor(R.color.pspdf__color));
        // Dimensions are converted to whole pixels, with fallbacks taken from dimension resources.
        thumbnailWidth = typedArray.getDimensionPixelSize(R.styleable.pspdf__ScrollableThumbnailBar_pspdf__thumbnailWidth,
                                                          context.getResources().getDimensionPixelSize(R.dimen.pspdf__scrollable_thumbnail_width));
        thumbnailHeight = typedArray.getDimensionPixelSize(R.styleable.pspdf__ScrollableThumbnailBar_pspdf__thumbnailHeight,
                                                           context.getResources().getDimensionPixelSize(R.dimen.pspdf__scrollable_thumbnail_height));
        // Defaults to true when the style does not set it.
        usePageAspectRatio = typedArray.getBoolean(R.styleable.pspdf__ScrollableThumbnailBar_pspdf__usePageAspectRatio, true);
        // Recycled only after every read, because the TypedArray must not be used once it is
        // returned.
        typedArray.recycle();
    }
}
