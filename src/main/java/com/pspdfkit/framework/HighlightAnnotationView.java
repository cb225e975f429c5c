/*
 * Annotation view whose overlay blends highlight annotations into the page beneath, following the
 * configuration's color inversion and grayscale options. For any other annotation type, blending
 * and background are removed. The style is recomputed only when a different annotation is set.
 */
package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.utilities.AppUtils;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;

@SuppressLint("ViewConstructor")
public class HighlightAnnotationView extends BaseAnnotationView {
    public HighlightAnnotationView(final Context context, final PdfConfiguration configuration, final PdfDocument document) {
        super(context, configuration, document);
        // Asks the base view to refresh its bounding box once rendering finishes.
        this.setRefreshBoundingBoxAfterRendering(true);
    }

    @Override
    protected void updateStyle() {
        final Annotation annotation = this.getAnnotation();
        if (annotation == null) {
            return;
        }
        if (annotation.getType() == AnnotationType.HIGHLIGHT) {
            // Multiply darkens the page under the overlay for normal colors, and Add is used
            // instead when colors are inverted. Grayscale mode adds a grayscale color matrix
            // filter.
            this.overlayView.setBlendMode(new PorterDuffXfermode(this.configuration.isInvertColors() ? PorterDuff.Mode.ADD : PorterDuff.Mode.MULTIPLY), this.configuration.isToGrayscale() ? new ColorMatrixColorFilter(AppUtils.getGrayscaleColorMatrix()) : null);
            // -16777216 is opaque black (0xFF000000) and -1 is opaque white, matching the Add and
            // Multiply blend modes chosen above.
            this.overlayView.setBackgroundColor(this.configuration.isInvertColors() ? -16777216 : -1);
        }
        else {
            // Resets blending and background, so a reused view does not keep highlight styling for
            // another annotation type.
            this.overlayView.clearBlendMode();
            this.overlayView.setBackground((Drawable)null);
        }
    }

    @Override
    public void setAnnotation(final Annotation annotation) {
        // Setting the same annotation again skips both the base update and the restyle. When no
        // annotation is set yet, the new one is always accepted.
        if (this.getAnnotation() == null || !this.getAnnotation().equals(annotation)) {
            super.setAnnotation(annotation);
            this.updateStyle();
        }
    }
}
