package com.pspdfkit.annotations;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.pspdfkit.framework.AnnotationContext;
import com.pspdfkit.framework.AnnotationPropertyMap;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.utilities.Preconditions;

import java.util.List;

/**
 * A polyline annotation, defined by a list of points.
 */
public class PolylineAnnotation extends PointListAnnotation {

    /**
     * Initializes a new PolylineAnnotation on the page with the passed page index and set point property.
     *
     * @param pageIndex The index of the page you want to add the annotation to.
     * @param points The initial points value to give to this object.
     */
    public PolylineAnnotation(int pageIndex, @NonNull List<PointF> points) {
        // The base constructor runs before the null check, so a null list throws only after the
        // superclass is set up.
        super(pageIndex);
        // Rejecting null here means the point-list property is never stored as null from this
        // constructor.
        Preconditions.checkArgumentNotNull((Object) points, "points");
        // 103 is the property key of the point list.
        properties.setObject(103, points);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.POLYLINE;
    }

    @Override
    @RestrictTo(LIBRARY)
    Annotation createCopy() {
        // The copy is built over a fresh property map of the current properties and prepared for
        // copying before it is returned, so callers never receive an unprepared copy.
        Annotation copy = new PolylineAnnotation(new AnnotationPropertyMap(getAnnotationProperties().getProperties()));
        copy.getAnnotationProperties().prepareForCopy();
        return copy;
    }

    @Override
    public androidx.core.util.Pair<LineEndType, LineEndType> getStateHolder() {
        return super.getStateHolder();
    }

    @Override
    public void applyState(LineEndType state, LineEndType newState) {
        super.applyState(state, newState);
    }

    /**
     * Returns {@link #getPointList()}.
     *
     * @return A PointF list representing the points of this annotation.
     */
    @NonNull
    public List<PointF> getPoints() {
        return getPointList();
    }

    /**
     * Sets the points of this annotation.
     *
     * @param points The new list of points.
     */
    public void setPoints(@NonNull List<PointF> points) {
        Preconditions.checkArgumentNotNull((Object) points, "points");
        // This uses the same key as the constructor. It then pushes the change to the native
        // annotation only if one is attached; a detached annotation keeps the list locally.
        properties.setObject(103, points);
        getAnnotationProperties().synchronizeToNativeObjectIfAttached(true, true);
    }

    @RestrictTo(LIBRARY)
    public PolylineAnnotation(@NonNull AnnotationContext nativeContext, NativeAnnotation nativeAnnotation) {
        super(nativeContext, nativeAnnotation);
    }

    @RestrictTo(LIBRARY)
    public PolylineAnnotation(@NonNull AnnotationPropertyMap properties) {
        super(properties);
    }
}
