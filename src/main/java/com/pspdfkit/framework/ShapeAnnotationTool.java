/*
 * Keeps square and circle annotations in sync with a ShapeAnnotationDrawer's bounds.
 * createAnnotation and updateAnnotation scale the drawer bounds by a factor and map them through a
 * matrix into an annotation bounding box. readFromAnnotation does the reverse: it copies the zoom
 * matrix, post-scales it by the inverse factor and transforms the annotation's bounding box into
 * drawer bounds. Each sync step combines its own change flag with the superclass or
 * writeToAnnotation result.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.CircleAnnotation;
import com.pspdfkit.annotations.ShapeAnnotation;
import com.pspdfkit.annotations.SquareAnnotation;
import com.pspdfkit.framework.utilities.GeometryUtils;
import com.pspdfkit.ui.inspector.views.StylePreset;

public class ShapeAnnotationTool extends DrawingShapeSynchronizer<ShapeAnnotationDrawer> {
    public ShapeAnnotationTool(ShapeAnnotationDrawer.ShapeType shapeType) {
        super(new ShapeAnnotationDrawer(0, 0, 1.0f, 1.0f, StylePreset.DEFAULT, shapeType));
    }

    @Override // com.pspdfkit.framework.DrawingShapeSynchronizer
    @Nullable
    public Annotation createAnnotation(int i, @NonNull Matrix matrix, float f) {
        ShapeAnnotation shapeAnnotation;
        RectF rectFComputeBounds = computeBounds(matrix, f);
        // Empty drawer bounds produce no annotation.
        if (rectFComputeBounds == null) {
            return null;
        }
        if (this.drawer.getShapeType() == ShapeAnnotationDrawer.ShapeType.SQUARE) {
            shapeAnnotation = new SquareAnnotation(i, rectFComputeBounds);
        } else {
            // Shape types other than SQUARE and CIRCLE are not supported and yield null.
            if (this.drawer.getShapeType() != ShapeAnnotationDrawer.ShapeType.CIRCLE) {
                return null;
            }
            shapeAnnotation = new CircleAnnotation(i, rectFComputeBounds);
        }
        writeToAnnotation(shapeAnnotation);
        return shapeAnnotation;
    }

    public ShapeAnnotationTool(int i, int i2, float f, float f2, @NonNull StylePreset stylePreset, ShapeAnnotationDrawer.ShapeType shapeType) {
        super(new ShapeAnnotationDrawer(i, i2, f, f2, stylePreset, shapeType));
    }

    @Override // com.pspdfkit.framework.DrawingShapeSynchronizer
    public boolean updateAnnotation(@NonNull Annotation annotation, @NonNull Matrix matrix, float f) {
        // A mismatched annotation class fails fast instead of being written with the wrong shape.
        if (this.drawer.getShapeType() == ShapeAnnotationDrawer.ShapeType.SQUARE && !(annotation instanceof SquareAnnotation)) {
            throw new IllegalArgumentException("You need to pass a SquareAnnotation to this shape.");
        }
        if (this.drawer.getShapeType() == ShapeAnnotationDrawer.ShapeType.CIRCLE && !(annotation instanceof CircleAnnotation)) {
            throw new IllegalArgumentException("You need to pass a CircleAnnotation to this shape.");
        }
        RectF rectFComputeBounds = computeBounds(matrix, f);
        // Only non-null bounds that differ from the current bounding box count as a change.
        boolean z = rectFComputeBounds != null && !rectFComputeBounds.equals(annotation.getBoundingBox());
        if (z) {
            annotation.setBoundingBox(rectFComputeBounds);
        }
        // The non-short-circuit | makes writeToAnnotation always run, even when the bounds already
        // changed.
        return writeToAnnotation(annotation) | z;
    }

    @Override // com.pspdfkit.framework.DrawingShapeSynchronizer
    public boolean readFromAnnotation(@NonNull Annotation shape, @NonNull Matrix zoomTransform, float visibleAreaOffset, boolean newShape) {
        boolean z;
        Matrix matrix = new Matrix(zoomTransform);
        // Inverse of the factor used in computeBounds. For example, 2.0 gives a post-scale of 0.5.
        float f = 1.0f / visibleAreaOffset;
        matrix.postScale(f, f);
        RectF boundingBox = shape.getBoundingBox();
        RectF rectF = new RectF();
        GeometryUtils.transformRect(boundingBox, rectF, matrix);
        if (!rectF.equals(this.drawer.getBounds())) {
            this.drawer.setBounds(rectF);
            // A new shape whose bounds just changed is marked DONE.
            if (newShape) {
                setState(RenderableShape.RenderState.DONE);
            }
            z = true;
        } else {
            z = false;
        }
        // The | ensures the superclass read always runs as well.
        return super.readFromAnnotation(shape, zoomTransform, visibleAreaOffset, newShape) | z;
    }

    // Scales the drawer bounds by the given factor and maps them with the matrix; null for empty bounds.
    private RectF computeBounds(@NonNull Matrix matrix, float f) {
        RectF bounds = this.drawer.getBounds();
        // Zero or negative width or height, e.g. bounds with width 0, returns null and callers
        // skip creating or resizing.
        if (bounds.width() <= 0.0f || bounds.height() <= 0.0f) {
            return null;
        }
        RectF rectF = new RectF(bounds);
        // The bounds are scaled before mapping; for example (10,20,30,40) with factor 2 becomes
        // (20,40,60,80).
        rectF.left *= f;
        rectF.right *= f;
        rectF.top *= f;
        rectF.bottom *= f;
        RectF rectF2 = new RectF();
        GeometryUtils.mapRect(rectF, rectF2, matrix);
        return rectF2;
    }

    @Override // com.pspdfkit.framework.RenderableShape
    public void setState(RenderableShape.RenderState state) {
        this.drawer.setState(state);
    }
}
