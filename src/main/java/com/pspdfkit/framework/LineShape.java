/*
 * Line-annotation painter for a straight line with a start point and an end point. The default
 * constructor uses color 0, fill 0, thickness 1, alpha 1, the default border style and NONE at
 * both line ends. Once both points exist, dragging moves only the end point.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.ColorOption;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;

public class LineShape extends LineAnnotationPainter {
    public LineShape() {
        super(
                0,
                0,
                1.0f,
                1.0f,
                BorderStylePreset.DEFAULT,
                new androidx.core.util.Pair<>(ColorOption.NONE, ColorOption.NONE));
    }

    public LineShape(int color, int fillColor, float thickness, float alpha, BorderStylePreset borderStyle,
            androidx.core.util.Pair<ColorOption, ColorOption> lineEnds) {
        super(color, fillColor, thickness, alpha, borderStyle, lineEnds);
    }

    public void setPoints(float startX, float startY, float endX, float endY) {
        setLinePoints(new PointF(startX, startY), new PointF(endX, endY));
    }

    @Override
    public void drag(@NonNull PointF point, @NonNull Matrix screenToLocalMatrix, float snapDistance) {
        // Until two points exist, the parent painter handles the drag. After that, the raw point
        // is copied into the end point; the matrix and snap distance are not applied on this path.
        if (points.size() < 2) {
            super.drag(point, screenToLocalMatrix, snapDistance);
        } else {
            points.get(1).set(point);
        }
    }
}
