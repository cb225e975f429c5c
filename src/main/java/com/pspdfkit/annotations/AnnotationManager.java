package com.pspdfkit.annotations;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.pspdfkit.annotations.review.ReviewState;
import com.pspdfkit.annotations.review.ReviewSummary;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Maybe;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/**
 * Manages the annotations of a document. Use the manager to get, add, move and remove your annotations.
 */
public interface AnnotationManager {

    /**
     * Retrieves a list of annotations on a page.
     *
     * @param pageIndex a page index.
     * @return all annotations of a specified page.
     */
    @UiThread
    @NonNull
    List<Annotation> getAnnotations(int pageIndex);

    /**
     * Retrieves a list of annotations based on the provided annotation IDs.
     *
     * @param annotationIds a list of annotation ids.
     * @return all annotations which matches the provided ids.
     */
    @AnyThread
    @NonNull
    List<Annotation> getAnnotations(Collection<Integer> annotationIds);

    /**
     * Returns the annotation specified by the params.
     *
     * @param pageIndex a page index
     * @param annotationId the unique identifier of the annotation.
     * @return the annotation with the specified values or null if it doesn't exist.
     */
    @UiThread
    @Nullable
    Annotation getAnnotation(int pageIndex, int annotationId);

    /**
     * Retrieves a list of annotations on a page.
     *
     * @param pageIndex a page index.
     * @return all annotations of a specified page.
     */
    @NonNull
    Observable<List<Annotation>> getAnnotationsAsync(int pageIndex);

    /**
     * Retrieves a list of annotations based on the provided annotation IDs.
     *
     * @param ids a list of annotation ids.
     * @return all annotations which match the provided ids.
     */
    @NonNull
    Observable<List<Annotation>> getAnnotationsAsync(Collection<Integer> ids);

    /**
     * Returns the annotation specified by the page index and ID.
     *
     * @return the annotation with the specified ID.
     */
    @NonNull
    Maybe<Annotation> getAnnotationAsync(int pageIndex, int annotationId);

    /**
     * Asynchronously retrieves a specific type of annotation.
     *
     * @param types the type or types of annotations which is wanted to an {@link EnumSet}.
     * @return an Observable that emits requested annotations.
     * @see AnnotationManager#ALL_TYPES
     */
    @NonNull
    Observable<Annotation> getAllAnnotationsOfTypeAsync(@NonNull EnumSet<AnnotationType> types);

    /**
     * Asynchronously retrieves a specific type of annotation on a specific page.
     *
     * @param types the type or types of annotations which is wanted to an {@link EnumSet}.
     * @return an Observable that emits requested annotations.
     * @see AnnotationManager#ALL_TYPES
     */
    @NonNull
    Observable<Annotation> getAllAnnotationsOfTypeAsync(@NonNull EnumSet<AnnotationType> types, int page, int runFlags);

    /**
     * Adds an annotation to the page.
     *
     * @param annotation the annotation that should be added to the document.
     */
    @UiThread
    void addAnnotationToPage(@NonNull Annotation annotation);

    /**
     * Adds an annotation to the page and returns a {@link Completable}.
     *
     * @param annotation the annotation that should be added to the document.
     * @return a job that once executed adds the annotation to the page.
     */
    @NonNull
    Completable addAnnotationToPageAsync(@NonNull Annotation annotation);

    /**
     * Removes an annotation from the page.
     *
     * @param annotation the annotation that should be removed from the document.
     */
    @UiThread
    void removeAnnotationFromPage(@NonNull Annotation annotation);

    /**
     * Removes an annotation from the page and returns a {@link Completable}.
     *
     * @param annotation the annotation that should be removed from the document.
     * @return a job that once executed removes the annotation from the page.
     */
    @NonNull
    Completable removeAnnotationFromPageAsync(@NonNull Annotation annotation);

    /**
     * Moves the annotation up or down by a specific z index.
     *
     * @param pageIndex the page which has the annotations which should be moved
     * @param annotationId the unique id of the annotation
     * @param delta The delta to apply to the current z index.
     */
    void moveAnnotation(int pageIndex, int annotationId, int delta);

    /**
     * Moves this annotation forwards or backwards in the z order.
     *
     * @param annotation the annotation that should be moved.
     * @param delta The new relative index of this annotation.
     * @return a job that once executed moves the annotation in the page.
     */
    @NonNull
    Completable moveAnnotationAsync(@NonNull Annotation annotation, int delta);

    /**
     * Moves this annotation in the z order.
     *
     * @param annotation the annotation that should be moved.
     * @param move       the z order move to apply.
     * @return a job that once executed moves the annotation in the page.
     */
    @NonNull
    Completable moveAnnotationAsync(@NonNull Annotation annotation, @NonNull final AnnotationZIndexMove move);

    /**
     * Calculates the absolute z-index for this annotation.
     *
     * @return the calculated z-index of this annotation.
     */
    @UiThread
    int getZIndex(@NonNull Annotation annotation);

    /**
     * Calculates the absolute z-index for this annotation.
     *
     * @return the calculated z-index of this annotation.
     */
    @NonNull
    Single<Integer> getZIndexAsync(@NonNull Annotation annotation);

    /**
     * Returns the review summary of an annotation. See {@link ReviewSummary}.
     *
     * @return the review summary of the annotation.
     */
    @NonNull
    ReviewSummary getReviewSummary(final Annotation rootAnnotation, @NonNull String currentUserName);

    /**
     * Retrieves all replies for an annotation recursively.
     *
     * @param rootAnnotation the root annotation for recursive inspection.
     * @return a list of all annotations in a flat array that are direct or indirect replies to rootAnnotation param.
     */
    @NonNull
    Single<List<Annotation>> getFlattenedAnnotationRepliesAsync(@NonNull Annotation rootAnnotation);

    /**
     * Listener for annotation changes.
     */
    interface AnnotationUpdateListener {

        /**
         * Called when the annotation has been added.
         *
         * @param annotation the annotation that has been added.
         */
        @UiThread
        void onAnnotationCreated(@NonNull Annotation annotation);

        /**
         * Called whenever the annotation has been modified.
         *
         * @param annotation the annotation that has been modified.
         */
        @UiThread
        void onAnnotationUpdated(@NonNull Annotation annotation);

        /**
         * Called once the annotation was removed.
         *
         * @param annotation the annotation that has been removed.
         */
        @UiThread
        void onAnnotationRemoved(@NonNull Annotation annotation);

        /**
         * Called when the z-order (stack) of some annotations on a page has changed.
         *
         * @param pageIndex        The page the z order was changed on.
         */
        @UiThread
        void onAnnotationZOrderChanged(int pageIndex, @NonNull List<Annotation> changedList, @NonNull List<Annotation> completeRebuild);
    }

    /**
     * Adds an update listener.
     */
    @UiThread
    void addOnAnnotationUpdatedListener(@NonNull AnnotationUpdateListener listener);

    /**
     * Removes an update listener.
     */
    @UiThread
    void removeOnAnnotationUpdatedListener(@NonNull AnnotationUpdateListener listener);

    /**
     * Appends a review state to an annotation.
     *
     * @param annotation the annotation to append the state to.
     * @param parcel     the state to append.
     */
    void appendAnnotationState(@NonNull Annotation annotation, @NonNull ReviewState parcel);

    /**
     * Returns {@code true} if there are unsaved annotation changes in this document.
     */
    boolean hasUnsavedChanges();

    void commitChanges();

    /**
     * Convenience EnumSet to request all the AnnotationType types.
     *
     * @see AnnotationManager#getAllAnnotationsOfTypeAsync(EnumSet)
     */
    EnumSet<AnnotationType> ALL_TYPES = EnumSet.allOf(AnnotationType.class);
}
