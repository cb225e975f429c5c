/*
 * Places a note hinter on the first point of an ink, polyline or polygon annotation. The anchor is
 * taken from the annotation's points, and setMatrix maps it through the view matrix and centers a
 * fixed-size rectangle on it. The hinter registers as a property change listener at construction
 * and recomputes its anchor when the points change; detach removes that listener, so each instance
 * should be detached once it is no longer shown.
 */
package com.pspdfkit.ui.notehinter;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.annotations.PolygonAnnotation;
import com.pspdfkit.annotations.PolylineAnnotation;
import com.pspdfkit.framework.AnnotationPropertyChangeListener;
import com.pspdfkit.framework.utilities.MatrixUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Note hinter for shapes with multiple lines (ink, polyline, polygon).
 */
public class MultilineNoteHinter extends BaseNoteHinter implements AnnotationPropertyChangeListener {

    public MultilineNoteHinter(final Drawable drawable, final Annotation annotation, NoteHinterConfig config) {
        super(drawable, annotation, config);

        // Registered before the first anchor update; detach is the only place this listener is
        // removed.
        annotation.getPropertyNotifier().addOnAnnotationPropertyChangeListener(this);
        updateAnchorPoint();
    }

    @Override
    public void setMatrix(Matrix matrix) {
        super.setMatrix(matrix);
        // Maps the anchor through the copied matrix; for example, with a scale of 2 an anchor at
        // (10, 20) maps to (20, 40).
        MatrixUtils.mapPoint(anchorPoint, mappedAnchorPoint, getMatrix());

        // Place the hinter at the mapped anchor point.
        hinterRect.left = (int) (mappedAnchorPoint.x - halfWidth);
        // The int casts truncate, and right and bottom are derived from width and height, so the
        // rect keeps the configured size; a mapped x of 20.7 with half width 8 gives left 12 and
        // right 12 + width.
        hinterRect.top = (int) (mappedAnchorPoint.y - halfHeight);
        hinterRect.right = hinterRect.left + width;
        hinterRect.bottom = hinterRect.top + height;
    }

    @Override
    public void detach() {
        annotation.getPropertyNotifier().removeOnAnnotationPropertyChangeListener(this);
    }

    @Override
    protected void updateAnchorPoint() {
        if (annotation.getType() == AnnotationType.INK) {
            InkAnnotation inkAnnotation = (InkAnnotation) annotation;
            List<List<PointF>> lines = inkAnnotation.getLines();

            // An ink annotation with no lines, or whose first line is empty, keeps its previous
            // anchor point.
            List<PointF> firstLine = lines.size() > 0 ? lines.get(0) : new ArrayList<PointF>();

            if (!firstLine.isEmpty()) {
                anchorPoint = firstLine.get(0);
            }
        } else if (annotation.getType() == AnnotationType.POLYLINE) {
            PolylineAnnotation line = (PolylineAnnotation) annotation;
            List<PointF> polylinePoints = line.getPoints();
            if (!polylinePoints.isEmpty()) {
                anchorPoint = polylinePoints.get(0);
            }
        } else if (annotation.getType() == AnnotationType.POLYGON) {
            PolygonAnnotation line = (PolygonAnnotation) annotation;
            List<PointF> polygonPoints = line.getPoints();
            if (!polygonPoints.isEmpty()) {
                anchorPoint = polygonPoints.get(0);
            }
        } else {
            // This should never occur since the MultilineNoteHinter should only be created for supported annotation types.
            throw new AssertionError("NoteMultilineAnnotationHinterDrawable class supports only ink, polyline and polygon annotations.");
        }
        super.updateAnchorPoint();
    }

    @Override
    public void onAnnotationPropertyChange(Annotation annotation, int propertyType, Object oldValue, Object newValue) {
        // Property types whose change moves the annotation's points.
        if (propertyType == 100 || propertyType == 103) {
            updateAnchorPoint();
        }
    }
}
