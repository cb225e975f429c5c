/*
 * Turns the first two points of a drawn shape into a line annotation. Both createAnnotation and
 * updateAnnotation read start and end through getPoints with the same matrix and threshold. Fewer
 * than two points yields no annotation or no change. Updates write the points only when they
 * differ and combine that with the result of applyProperties, so callers learn whether anything
 * changed.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.core.util.Pair;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.ColorOption;
import com.pspdfkit.annotations.LineAnnotation;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;

import java.util.List;
import java.util.Objects;

public class LineShape2 extends BaseShape<ShapeOptions> {

    public LineShape2() {
        super(new ShapeOptions());
    }

    public LineShape2(final int color, final int alpha, final float thickness, final float intensity,
            final BorderStylePreset borderEffect,
            final Pair<ColorOption, ColorOption> stylePreset) {
        super(new ShapeOptions(color, alpha, thickness, intensity,
                                                    borderEffect, stylePreset));
    }

    /**
     * Only indexes 0 and 1 are used; further points are ignored. getPoints runs again for each
     * endpoint.
     */
    private PointF getStartPoint(final Matrix matrix, final float threshold) {
        final List<PointF> points = getPoints(matrix, threshold);
        if (points.size() < 2) {
            return null;
        }

        return points.get(0);
    }

    private PointF getEndPoint(final Matrix matrix, final float threshold) {
        final List<PointF> points = getPoints(matrix, threshold);
        if (points.size() < 2) {
            return null;
        }

        return points.get(1);
    }

    @Override
    public Annotation createAnnotation(final int pageIndex, final Matrix matrix,
            final float threshold) {
        final PointF startPoint = getStartPoint(matrix, threshold);
        final PointF endPoint = getEndPoint(matrix, threshold);

        // A shape with fewer than two points produces no annotation.
        if (startPoint == null || endPoint == null) {
            return null;
        }
        final LineAnnotation line = new LineAnnotation(pageIndex, startPoint, endPoint);
        applyProperties(line);
        return line;
    }

    @Override
    public boolean updateAnnotation(final Annotation annotation, final Matrix matrix,
            final float threshold) {
        // Any annotation type other than a line throws instead of being updated.
        if (!(annotation instanceof LineAnnotation)) {
            throw new IllegalArgumentException("You need to pass a LineAnnotation to this shape.");
        }
        boolean dirty = false;
        final PointF startPoint = getStartPoint(matrix, threshold);
        final PointF endPoint = getEndPoint(matrix, threshold);

        if (startPoint == null || endPoint == null) {
            return false;
        }

        final LineAnnotation line = (LineAnnotation) annotation;
        final Pair<PointF, PointF> points = line.getPoints();
        // Objects.equals also copes with null points stored on the annotation.
        if (!Objects.equals(points.first, startPoint)
                || !Objects.equals(points.second, endPoint)) {
            line.setPoints(startPoint, endPoint);
            dirty = true;
        }

        // Example: unchanged points with a new color still return true, because applyProperties
        // reports the change.
        dirty |= applyProperties(annotation);
        return dirty;
    }
}
