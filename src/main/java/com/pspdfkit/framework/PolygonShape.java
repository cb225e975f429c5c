/*
 * Turns the points the user drew into a PolygonAnnotation, or refreshes an existing one, using the
 * drawn points converted with the given matrix and PDF-to-view scale. Both paths need at least two
 * points, and both apply the configured properties after the points are set. The no-argument
 * constructor uses transparent stroke and fill, alpha 1 and thickness 1 with the default inspector
 * display mode.
 */
package com.pspdfkit.framework;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.PolygonAnnotation;
import com.pspdfkit.ui.inspector.views.InspectorDisplayMode;

import java.util.List;

/**
 * Creates and updates polygon annotations from the drawn points.
 */
public class PolygonShape extends ShapeCreatorBase<ShapeConfig>
{

    public PolygonShape() {
        super(new ShapeConfig(Color.TRANSPARENT, Color.TRANSPARENT, 1f, 1f, InspectorDisplayMode.DEFAULT));
    }

    public PolygonShape(int color, int fillColor, float alpha, float thickness, @NonNull InspectorDisplayMode inspectorDisplayMode) {
        super(new ShapeConfig(color, fillColor, alpha, thickness, inspectorDisplayMode));
    }

    @Nullable
    @Override
    public Annotation createShape(int pageIndex, @NonNull Matrix matrix, float pdfToViewScale)
    {
        List<PointF> points = getPdfPoints(matrix, pdfToViewScale);
        // With fewer than two points no annotation is created and null is returned to the caller.
        if (points.size() < 2) return null;

        PolygonAnnotation polygonAnnotation = new PolygonAnnotation(pageIndex, points);
        applyProperties(polygonAnnotation);
        return polygonAnnotation;
    }

    @Override
    public boolean updateShape(@NonNull Annotation annotation, @NonNull Matrix matrix, float pdfToViewScale)
    {
        if (!(annotation instanceof PolygonAnnotation)) {
            // Any other annotation type is rejected before points are read or anything is changed.
            throw new IllegalArgumentException("You need to pass a PolygonAnnotation to this shape.");
        }

        List<PointF> points = getPdfPoints(matrix, pdfToViewScale);
        // Too few points leaves the annotation untouched and reports no edit.
        if (points.size() < 2) return false;

        boolean edited = false;
        PolygonAnnotation polygonAnnotation = (PolygonAnnotation) annotation;
        // Points are replaced only when the list differs, so an identical drag does not count as
        // an edit.
        if (!polygonAnnotation.getPoints().equals(points)) {
            polygonAnnotation.setPoints(points);
            edited = true;
        }
        // The non-short-circuit | makes applyProperties run even when the points already changed;
        // the result is true if either the points or the properties changed.
        return (applyProperties(annotation) | edited);
    }
}
