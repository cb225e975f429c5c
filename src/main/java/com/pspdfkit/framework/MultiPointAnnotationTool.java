/*
 * Collects the points of a multi-point shape while it is drawn. addOrUpdatePoint appends each
 * point, except while dragging with at least two points, when it moves the last point instead, so
 * the final segment can follow the finger. finish clears dragging, marks the shape finished and
 * sets its render state to DONE. The shape counts as having enough points once it has two.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.pspdfkit.ui.inspector.views.BorderStylePreset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class MultiPointAnnotationTool extends StrokeStyleItem {
    private boolean finished = false;
    protected final List<PointF> points = new ArrayList();

    // When set, a new point replaces the last one instead of being appended.
    private boolean dragging = false;

    MultiPointAnnotationTool(int i, int i2, float f, float f2, BorderStylePreset borderStylePreset) {
        super(i, i2, f, f2, borderStylePreset);
    }

    @Override
    protected boolean hasMinimumPoints() {
        return this.points.size() >= 2;
    }

    public void addPoints(PointF... pointFArr) {
        setPoints(Arrays.asList(pointFArr));
    }

    public void setPoints(List<PointF> list) {
        // Replaces all points but keeps the same list object. getPoints returns that list
        // directly, so holders of it see later changes.
        this.points.clear();
        this.points.addAll(list);
    }

    public void finish() {
        this.dragging = false;
        this.finished = true;
        setRenderState(RenderableShape.RenderState.DONE);
    }

    public List<PointF> getPoints() {
        return this.points;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void removeLastPoint() {
        List<PointF> list = this.points;
        if (!list.isEmpty()) {
            list.remove(list.size() - 1);
        }
    }

    @Override
    public void addOrUpdatePoint(PointF pointF, Matrix matrix, float f) {
        List<PointF> list = this.points;
        // With dragging on and points [A, B], a new point P copies its coordinates into B, giving
        // [A, P]. With only [A], P is appended.
        if (!this.dragging || list.size() < 2) {
            list.add(pointF);
        } else {
            list.get(list.size() - 1).set(pointF);
        }
    }

    public void setDragging(boolean z) {
        this.dragging = z;
    }
}
