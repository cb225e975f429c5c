/*
 * Draws a line or polyline annotation through the points list, with an optional ending shape at
 * each end chosen by the lineEndings pair. onDraw calls computeEndpoint for the first point and
 * then for the last point. That method leaves its result in the shared pointX, pointY and angle
 * fields, so each result must be read before the next call. The adjusted ends bound an outline
 * path, built plain or through LineEndingGeometry.buildOutline when a border effect is set. The
 * path is scaled and drawn, and then drawEnding places each ending shape at the original end
 * point.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;

import androidx.core.util.Pair;

import com.pspdfkit.annotations.ColorOption;
import com.pspdfkit.framework.utilities.AppUtils;
import com.pspdfkit.framework.utilities.MatrixUtils;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;

import java.util.ArrayList;
import java.util.List;

public class LineAnnotationPainter extends MultiPointAnnotationTool {
    /**
     * angle, pointX and pointY are scratch outputs of computeEndpoint: the adjusted end point and
     * the segment direction in radians.
     */
    private float angle;
    protected final Path outlinePath = new Path();
    /**
     * Reused target for paths transformed by transformMatrix, so a draw does not allocate a new
     * Path.
     */
    private final Path strokePath = new Path();
    private final Matrix transformMatrix = new Matrix();
    private float pointX;
    private float pointY;
    private float strokeWidth = 1.75f;
    /**
     * Passed with lineWidth and strokeWidth to computeArrowSize; it starts at 12 and is recomputed
     * in applyMatrix.
     */
    private float arrowSize = 12.0f;
    /**
     * first is the ending drawn at points[0], and second is the ending drawn at the last point.
     */
    private Pair<ColorOption, ColorOption> lineEndings;

    public LineAnnotationPainter() {
        // Defaults: color and fill 0, thickness and alpha 1, the default border preset, and no
        // ending at either end.
        this(0, 0, 1.0f, 1.0f, BorderStylePreset.DEFAULT, new Pair(ColorOption.NONE, ColorOption.NONE));
    }

    public void setLineEndings(Pair<ColorOption, ColorOption> lineEndings) {
        this.lineEndings = lineEndings;
    }

    public Pair<ColorOption, ColorOption> getLineEndings() {
        return this.lineEndings;
    }

    /**
     * Sets pointX and pointY to endPoint, pulled toward nextPoint by the ending size unless the
     * ending type keeps the point, and sets angle to the segment direction. With a NONE ending the
     * point is unchanged and angle stays 0.
     */
    private void computeEndpoint(ColorOption colorOption, PointF endPoint, PointF nextPoint) {
        this.pointX = endPoint.x;
        this.pointY = endPoint.y;
        float targetX = nextPoint.x;
        float targetY = nextPoint.y;
        this.angle = 0.0f;
        if (colorOption != ColorOption.NONE) {
            float endingSize = LineEndingGeometry.computeArrowSize(endPoint, nextPoint, this.lineWidth, this.strokeWidth, this.arrowSize);
            // Nudging equal coordinates by 0.01 keeps the direction defined for horizontal,
            // vertical or zero-length segments; for example, (0,0) toward (10,0) becomes (0,0)
            // toward (10,0.01).
            if (this.pointX == targetX) {
                targetX += 0.01f;
            }
            if (this.pointY == targetY) {
                targetY += 0.01f;
            }
            float length = (float) Math.sqrt(Math.pow((double) (targetX - this.pointX), 2.0d) + Math.pow((double) (targetY - this.pointY), 2.0d));
            // The clamp keeps the two divisions below away from a zero or near-zero length.
            if (length <= 0.001f) {
                length = 0.001f;
            }
            float deltaX = targetX - this.pointX;
            float directionX = deltaX / length;
            float startY = this.pointY;
            float directionY = (targetY - startY) / length;
            // The y difference is start minus target, so angle is measured as if y grows upward;
            // for (0,0) toward (10,0.01) it is about -0.001 rad.
            this.angle = (float) Math.atan2((double) (startY - targetY), (double) deltaX);
            // Ending types with these ordinals keep the original end point.
            int ordinal = colorOption.ordinal();
            if (ordinal == 0 || ordinal == 4 || ordinal == 6 || ordinal == 9) {
                this.pointX = endPoint.x;
                this.pointY = endPoint.y;
                return;
            }
            // Moves the end inward by endingSize along the unit direction; for (0,0) toward (10,0)
            // with endingSize 5, the line now starts near (5,0.005).
            this.pointX = endPoint.x + (directionX * endingSize);
            this.pointY = endPoint.y + (directionY * endingSize);
        }
    }

    public LineAnnotationPainter(int color, int fillColor, float thickness, float alpha, BorderStylePreset inspectorStyle, Pair<ColorOption, ColorOption> lineEndings) {
        super(color, fillColor, thickness, alpha, inspectorStyle);
        this.lineEndings = lineEndings;
    }

    /**
     * Draws one ending shape from LineEndingGeometry at point, scaled, rotated by rotation radians
     * and moved into canvas coordinates. The paint's path effect and cap are changed only for this
     * shape and restored at the end, so the caller's paint is unchanged afterwards.
     */
    private void drawEnding(Canvas canvas, Paint paint, Paint fillPaint, float scale, ColorOption colorOption, PointF point, float endingSize, float rotation) {
        if (this.points.size() < 2) {
            return;
        }
        Path createEndingPath = LineEndingGeometry.createEndingPath(colorOption, this.lineWidth, endingSize, this.outlinePath, this.transformMatrix);
        // Scaling and rotating happen about the shape's own origin before the translate;
        // translating first would swing the shape around the canvas origin.
        this.transformMatrix.setScale(scale, scale);
        this.transformMatrix.postRotate((float) Math.toDegrees((double) rotation));
        this.transformMatrix.postTranslate(scale * point.x, scale * point.y);
        AppUtils.transformPath(createEndingPath, this.strokePath, this.transformMatrix);
        PathEffect pathEffect = paint.getPathEffect();
        Paint.Cap strokeCap = paint.getStrokeCap();
        // A null path effect draws the ending solid even when the line itself has a path effect
        // such as a dash.
        paint.setPathEffect((PathEffect) null);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        if (fillPaint != null) {
            // Only ending types with these ordinals are filled.
            int ordinal = colorOption.ordinal();
            // A fill color of 0 is fully transparent, so the fill is skipped; the fill is drawn
            // before the stroke so the outline lies on top.
            if ((ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 5 || ordinal == 8) && fillPaint.getColor() != 0) {
                canvas.drawPath(this.strokePath, fillPaint);
            }
        }
        canvas.drawPath(this.strokePath, paint);
        paint.setPathEffect(pathEffect);
        paint.setStrokeCap(strokeCap);
    }

    @Override
    protected void applyMatrix(Matrix matrix, float scale) {
        super.applyMatrix(matrix, scale);
        // Recomputes arrowSize from the base size 12 mapped through the matrix and then divided by
        // scale; both endings use it through computeArrowSize.
        this.arrowSize = MatrixUtils.getScaledValue(12.0f, matrix) / scale;
    }

    @Override
    protected void onDraw(Canvas canvas, Paint paint, Paint fillPaint, float scale) {
        if (this.points.size() >= 2) {
            PointF firstPoint = this.points.get(0);
            PointF secondPoint = this.points.get(1);
            List<PointF> list = this.points;
            PointF beforeLastPoint = list.get(list.size() - 2);
            List<PointF> lastPoints = this.points;
            PointF lastPoint = lastPoints.get(lastPoints.size() - 1);
            // Each result is copied out at once, because the second computeEndpoint call
            // overwrites pointX, pointY and angle.
            computeEndpoint(this.lineEndings.first, firstPoint, secondPoint);
            float startX = this.pointX;
            float startY = this.pointY;
            float startAngle = this.angle;
            // The last point looks back toward the point before it, so its direction runs into the
            // line.
            computeEndpoint(this.lineEndings.second, lastPoint, beforeLastPoint);
            float endX = this.pointX;
            float endY = this.pointY;
            float endAngle = this.angle;
            if (hasBorderEffect()) {
                // Point order is the adjusted start, the second point, points 2 to size-2, and
                // then the adjusted end. For example, three points give start, points[1] and end,
                // while two points give start and end.
                ArrayList linePoints = new ArrayList(this.points.size());
                linePoints.add(new PointF(startX, startY));
                // A reference comparison that holds when the list has two points, because
                // secondPoint and lastPoint are then the same element.
                if (secondPoint == lastPoint) {
                    linePoints.add(new PointF(endX, endY));
                } else {
                    linePoints.add(new PointF(secondPoint.x, secondPoint.y));
                }
                if (this.points.size() > 3) {
                    for (int i = 2; i < this.points.size() - 1; i++) {
                        linePoints.add(this.points.get(i));
                    }
                }
                if (secondPoint != lastPoint) {
                    linePoints.add(new PointF(endX, endY));
                }
                LineEndingGeometry.buildOutline(linePoints, this.borderEffectIntensity, this.outlinePath, false);
            } else {
                this.outlinePath.reset();
                this.outlinePath.moveTo(startX, startY);
                if (secondPoint == lastPoint) {
                    this.outlinePath.lineTo(endX, endY);
                } else {
                    this.outlinePath.lineTo(secondPoint.x, secondPoint.y);
                }
                if (this.points.size() > 3) {
                    for (int i2 = 2; i2 < this.points.size() - 1; i2++) {
                        this.outlinePath.lineTo(this.points.get(i2).x, this.points.get(i2).y);
                    }
                }
                if (secondPoint != lastPoint) {
                    this.outlinePath.lineTo(endX, endY);
                }
            }
            // At scale 1, outlinePath is drawn directly, which skips the copy into strokePath.
            if (scale != 1.0f) {
                this.transformMatrix.setScale(scale, scale);
                AppUtils.transformPath(this.outlinePath, this.strokePath, this.transformMatrix);
                canvas.drawPath(this.strokePath, paint);
            } else {
                canvas.drawPath(this.outlinePath, paint);
            }
            if (this.lineEndings.first != ColorOption.NONE) {
                // Endings sit at the original end points, not the adjusted ones. Rotation pi minus
                // angle gives opposite turns at the two ends: (0,0) to (10,0) yields about 180
                // degrees at the start and about 360 at the end.
                drawEnding(canvas, paint, fillPaint, scale, this.lineEndings.first, firstPoint, LineEndingGeometry.computeArrowSize(firstPoint, secondPoint, this.lineWidth, this.strokeWidth, this.arrowSize), (float) (3.141592653589793d - ((double) startAngle)));
            }
            if (this.lineEndings.second != ColorOption.NONE) {
                drawEnding(canvas, paint, fillPaint, scale, this.lineEndings.second, lastPoint, LineEndingGeometry.computeArrowSize(beforeLastPoint, lastPoint, this.lineWidth, this.strokeWidth, this.arrowSize), (float) (3.141592653589793d - ((double) endAngle)));
            }
        }
    }
}
