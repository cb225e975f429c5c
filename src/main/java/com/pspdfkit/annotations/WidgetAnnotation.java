package com.pspdfkit.annotations;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.pspdfkit.forms.FormElementTask;
import com.pspdfkit.framework.AnnotationBitmap;
import com.pspdfkit.framework.AnnotationContext;
import com.pspdfkit.framework.DocumentState;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.utilities.Preconditions;

import io.reactivex.Maybe;

/**
 * An annotation that represents a form widget. A widget is the visible representation of a form element.
 */
public class WidgetAnnotation extends FormFieldAnnotation {

    @RestrictTo(LIBRARY)
    public WidgetAnnotation(@NonNull AnnotationContext nativeAnnotationContext, @Nullable String resourceFilePath, NativeAnnotation nativeAnnotation) {
        super(nativeAnnotationContext, nativeAnnotation);
        // A bitmap resource is attached only when a path is given; with null, no resource is set.
        if(resourceFilePath != null) {
            getAnnotationProperties().setAnnotationResource(new AnnotationBitmap(this, resourceFilePath));
        }
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.WIDGET;
    }

    /**
     * Returns the form element that this annotation represents
     *
     * @return null if the document state is not available.
     */
    @Nullable
    public FormElementTask getFormElement() {
        // The field is read once, so the null check and the lookup see the same state. The result
        // is null while no document state is set.
        final DocumentState documentState = this.documentState;
        return documentState == null ? null : documentState.getFormProvider().getFormElementForAnnotation(this);
    }

    /**
     * Returns an observable that emits the form element that this annotation represents.
     */
    @NonNull
    public Maybe<FormElementTask> getFormElementAsync() {
        // The field is read once, so the null check and the call use the same state.
        final DocumentState documentState = this.documentState;
        // Without a document state an empty result is returned.
        return documentState != null ? documentState.getFormProvider().getFormElementForAnnotationAsync(this)
                : (Maybe<FormElementTask>) (Maybe) io.reactivex.internal.operators.maybe.MaybeEmpty.INSTANCE;
    }

    /**
     * Gets the widget opacity value.
     *
     * @return The opacity value.
     */
    @FloatRange(from = 0.0, to = 1.0)
    public float getOpacity() {
        // If no opacity was ever set, this returns 1, the fully opaque high end of the 0 to 1 range.
        return properties.getFloatOrDefault(1002, 1f);
    }

    /**
     * Create a new WidgetAnnotation with appropriate parameters.
     *
     * @param pageIndex Which page of the document to add it to.
     * @param boundingBox Where on the page to place the widget, in PDF document coordinates. @see RectF
     */
    public WidgetAnnotation(int pageIndex, @NonNull RectF boundingBox) {
        super(pageIndex);
        Preconditions.checkArgumentNotNull(boundingBox, "boundingBox");
        // Key 9 holds the bounding box, the same key SquareAnnotation uses for its rectangle.
        properties.setObject(9, boundingBox);
    }
}
