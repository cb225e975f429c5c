/*
 * Contract for a view that shows one annotation of type T. Callers bind it with setAnnotation,
 * place the View returned by asView, and are told through the listener's onViewReady when it is
 * ready. The default methods do nothing or answer false or 0, so an implementer overrides only the
 * hooks it supports.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.pspdfkit.annotations.Annotation;

public interface AnnotationViewComponent<T extends Annotation> {

    public interface AnnotationViewListener<T extends Annotation> {
        void onViewReady(AnnotationViewComponent<T> view);
    }

    View asView();

    T getAnnotation();

    /**
     * Returns 0 unless overridden, so a caller that sums memory use counts such views as free.
     */
    default int getApproximateMemoryUsage() {
        return 0;
    }

    void invalidateView();

    default boolean isEditing() {
        return false;
    }

    default boolean isLocked() {
        return false;
    }

    default void onRecycle() {
    }

    void onRemoved();

    default void onShow() {
    }

    void setAnnotation(T annotation);

    void setListener(AnnotationViewListener<T> listener);

    default void applyMatrix(Matrix matrix, float scale) {
    }

    default boolean hitTestRect(RectF rect) {
        return false;
    }

    default boolean setSelected(boolean selected) {
        return false;
    }
}
