/*
 * Anchors a note hinter at the middle of the right edge of a text markup annotation's bounding
 * box, shifted right by a configured padding after mapping. The anchor is recomputed when the
 * listened property changes, and setMatrix turns it into a rounded view rectangle.
 */
package com.pspdfkit.ui.notehinter;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.framework.AnnotationPropertyChangeListener;
import com.pspdfkit.framework.utilities.MatrixUtils;

/**
 * Note hinter for text markup annotations, placed at the vertical middle of the annotation's right edge.
 */
public class TextMarkupNoteHinter extends BaseNoteHinter implements AnnotationPropertyChangeListener {

    private final int leftPadding;

    public TextMarkupNoteHinter(final Drawable drawable, final Annotation annotation, NoteHinterConfig config) {
        super(drawable, annotation, config);

        leftPadding = config.textMarkupLeftPadding;
        annotation.getPropertyNotifier().addOnAnnotationPropertyChangeListener(this);
        updateAnchorPoint();
    }

    @Override
    public void setMatrix(Matrix matrix) {
        super.setMatrix(matrix);
        // Uses the passed matrix directly; it holds the same values that super.setMatrix has just
        // copied.
        MatrixUtils.mapPoint(anchorPoint, mappedAnchorPoint, matrix);
        // Padding is added after mapping, so it is in view pixels and does not scale with the
        // matrix.
        mappedAnchorPoint.x += leftPadding;

        hinterRectF.top = mappedAnchorPoint.y - halfHeight;
        hinterRectF.bottom = mappedAnchorPoint.y + halfHeight;
        hinterRectF.left = mappedAnchorPoint.x - halfWidth;
        hinterRectF.right = mappedAnchorPoint.x + halfWidth;

        // Rounds each float edge to the nearest int, so a left of 12.5 becomes 13, unlike the
        // truncation in the multiline hinter.
        hinterRectF.round(hinterRect);
    }

    @Override
    public void detach() {
        annotation.getPropertyNotifier().removeOnAnnotationPropertyChangeListener(this);
    }

    @Override
    protected void updateAnchorPoint() {
        annotation.getBoundingBox(annotationRect);
        // The y value is the vertical midpoint: with top 100 and bottom 80, 100 - (100 - 80) * 0.5
        // gives 90.
        anchorPoint.set(annotationRect.right, annotationRect.top - (annotationRect.top - annotationRect.bottom) * 0.5f);
        super.updateAnchorPoint();
    }

    @Override
    public void onAnnotationPropertyChange(Annotation annotation, int propertyType, Object oldValue, Object newValue) {
        // Property type whose change moves the anchor point.
        if (propertyType == 9) {
            updateAnchorPoint();
        }
    }
}
