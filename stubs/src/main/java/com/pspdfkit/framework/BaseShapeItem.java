// Stand-in for the PDF SDK's BaseShapeItem (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

public class BaseShapeItem {
    public float borderEffectIntensity;
    public int lineWidth;
    public float strokeWidth;

    public BaseShapeItem(int value, float value2, float value3) {
    }

    public void addOrUpdatePoint(PointF pointF, Matrix matrix, float f) {}

    protected void applyMatrix(Matrix matrix, float scale) {}

    protected void applyPaint(Paint paint, Paint secondaryPaint, Matrix matrix, float scale) {}

    public void drag(PointF point, Matrix screenToLocalMatrix, float snapDistance) {}

    public float getAlpha() { return 0f; }

    public int getStrokeWidth() { return 0; }

    public boolean hasBorderEffect() { return false; }

    protected boolean hasMinimumPoints() { return false; }

    public boolean isFillEnabled() { return false; }

    protected void onDraw(Canvas canvas, Paint fillPaint, Paint strokePaint, float zoom) {}

    public void setLinePoints(PointF pointF, PointF pointF2) {}

    public void setRenderState(RenderableShape.RenderState renderState) {}

    public void updateShape(PointF point, Matrix pageMatrix, float zoom) {}
}
