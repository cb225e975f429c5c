/*
 * Keeps a drawing-tool shape and an annotation in step, in both directions, for color, border
 * style, effect type, effect intensity and dash pattern, on top of whatever the generic shape
 * synchronizer already handles. writeToAnnotation pushes the shape's values into the annotation,
 * and readFromAnnotation pulls the annotation's values into the shape. Both call the superclass
 * first and then change only the properties that differ, so each returns true just when the
 * superclass or one of these five properties reported a change.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;

import com.pspdfkit.annotations.Annotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Synchronizes drawing tool shape we're currently editing with the appropriate annotation.
 */
class DrawingShapeSynchronizer<DrawingShape extends StrokeStyleItem> extends ShapeSynchronizer<DrawingShape> {

    DrawingShapeSynchronizer(DrawingShape tool) {
        super(tool);

    }

    @Override
    protected boolean writeToAnnotation(Annotation annotation) {
        // The superclass result seeds the flag, so a change made there is still reported even when
        // none of the five properties below differ.
        boolean wasChanged = super.writeToAnnotation(annotation);
        if (shape.getColor() != annotation.getColor()) {
            annotation.setColor(shape.getColor());
            wasChanged = true;
        }

        if (shape.getBorderStyle() != annotation.getBorderStyle()) {
            annotation.setBorderStyle(shape.getBorderStyle());
            wasChanged = true;
        }

        if (shape.getEffectType() != annotation.getEffectType()) {
            annotation.setEffectType(shape.getEffectType());
            wasChanged = true;
        }

        if (shape.getEffectIntensityValue() != annotation.getEffectIntensity()) {
            annotation.setEffectIntensity(shape.getEffectIntensityValue());
            wasChanged = true;
        }

        // Objects.equals treats two nulls as equal and null against a list as different. A
        // non-null pattern is copied into a new list so the annotation is handed a separate list
        // rather than the shape's own object, while null stays null.
        if (!Objects.equals(shape.getDashPattern(), annotation.getDashPattern())) {
            List<Integer> pattern = shape.getDashPattern();
            annotation.setDashPattern(pattern == null ? null : new ArrayList<>(pattern));
            wasChanged = true;
        }

        return wasChanged;
    }

    @Override
    public boolean readFromAnnotation(Annotation annotation,
            Matrix annotationToWorldMatrix,
            float renderScale,
            boolean ignoreZoom) {
        // Mirrors writeToAnnotation with the same checks in the same order, but values flow from
        // the annotation into the shape; the matrix, scale and zoom flag are only passed on to the
        // superclass here.
        boolean wasChanged = super.readFromAnnotation(annotation, annotationToWorldMatrix, renderScale, ignoreZoom);
        if (shape.getColor() != annotation.getColor()) {
            shape.setColor(annotation.getColor());
            wasChanged = true;
        }

        if (shape.getBorderStyle() != annotation.getBorderStyle()) {
            shape.setBorderStyle(annotation.getBorderStyle());
            wasChanged = true;
        }

        if (shape.getEffectType() != annotation.getEffectType()) {
            shape.setEffectType(annotation.getEffectType());
            wasChanged = true;
        }

        if (shape.getEffectIntensityValue() != annotation.getEffectIntensity()) {
            shape.setEffectIntensity(annotation.getEffectIntensity());
            wasChanged = true;
        }

        // Unlike the write direction, the annotation's pattern is passed to the shape as returned,
        // without copying.
        if (!Objects.equals(shape.getDashPattern(), annotation.getDashPattern())) {
            shape.setDashPattern(annotation.getDashPattern());
            wasChanged = true;
        }

        return wasChanged;
    }
}
