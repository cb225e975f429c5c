/*
 * Keeps a local list of annotation and form-field items for one document, fills it page by page in
 * the background and mirrors each change to an adapter and a listener. reloadAnnotations clears
 * everything, then streams each page's items from loadPageAnnotations into the list on the main
 * thread. The subscription field is non-null while a load runs, and it decides the partial flag
 * reported by commitChanges and removeItem. Deleting and reordering change the document through
 * its annotation provider and also edit the local list. setDocument and setConfiguration must be
 * called first, since a null document or configuration makes these methods return early.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.forms.FormElementTask;
import com.pspdfkit.framework.utilities.InspectorUtils;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import kotlin.collections.EmptyList;

public final class AnnotationListController {
    /**
     * Local copy of the listed items in display order; the calling method pushes each change to
     * the adapter or the listener.
     */
    private final List<AnnotationListItem> annotations;
    private final AnnotationListAdapter adapter;
    private final AnnotationListListener listener;
    /**
     * Running load: set by reloadAnnotations, and cleared by doFinally, cancelLoading or the next
     * reload.
     */
    private Disposable subscription;
    /**
     * While null, reloadAnnotations does nothing, annotation items are not deleted and
     * moveAnnotation does nothing.
     */
    private PdfDocument document;
    /**
     * While null, deleteItem and moveAnnotation return without acting.
     */
    private PdfConfiguration configuration;
    /**
     * Passed into each item built by loadPageAnnotations, so a change only affects items loaded
     * afterwards.
     */
    private boolean editable;
    /**
     * Type filter applied to each annotation in loadPageAnnotations; like editable, it is read at
     * the time each page loads.
     */
    private EnumSet<AnnotationType> listedAnnotationTypes;

    public interface AnnotationListListener {

        /**
         * isPartial is true while a load may still add items, so the list can still grow.
         */
        void onListUpdated(List<? extends AnnotationListItem> annotations, boolean isPartial);
    }

    /**
     * Deletes every list item that the configuration allows to delete.
     */
    public final void commitChanges() {
        // Iterate backwards since deleting an item shifts the indices of the items after it.
        for (int i = this.annotations.size() - 1; i >= 0; i--) {
            // Form items are reset rather than removed, so they stay in the list after this loop.
            this.deleteItem(this.annotations.get(i));
        }
        this.adapter.setItems(this.annotations);
        // Reported as partial if a reload is still running, since more pages may still arrive.
        listener.onListUpdated(this.annotations, subscription != null);
    }

    /**
     * Cancels loading of annotations.
     */
    public final void cancelLoading() {
        // Disposing a running chain also triggers its doFinally; the explicit reset and update
        // cover the case where nothing was loading.
        FrameworkUtils.disposeQuietly(this.subscription);
        this.subscription = null;
        this.listener.onListUpdated(this.annotations, false);
    }

    public final EnumSet<AnnotationType> getListedAnnotationTypes() {
        return this.listedAnnotationTypes;
    }

    public final void reloadAnnotations() {
        PdfDocument document = this.document;
        if (document == null) {
            // In case the document is null, we do nothing.
            return;
        }
        // Clear existing subscription and ongoing loads.
        FrameworkUtils.disposeQuietly(this.subscription);
        this.subscription = null;

        this.annotations.clear();
        this.adapter.clear();
        this.adapter.setLoading(true);
        // The listener first sees an empty partial list, so stale items disappear before new pages
        // arrive.
        this.listener.onListUpdated(EmptyList.INSTANCE, true);

        // Pages beyond the first 2000 are never loaded; a 2500-page document lists only pages 0 to
        // 1999.
        if (document.getPageCount() > 2000) {
            PdfLog.w("PSPDFKit", "Only loading annotations from first 2000 pages into annotation list.");
        }

        // Each page index becomes a Single from loadPageAnnotations; flatMapSingle merges them as
        // they finish, so pages may arrive out of index order. Results are handled on the main
        // thread, where the list and adapter are touched.
        this.subscription = Observable.range(0, Math.min(document.getPageCount(), 2000))
                .flatMapSingle(new PageAnnotationLoader(document, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {

                    // Runs once loading ends, whether it completed, failed or was disposed.
                    @Override
                    public final void run() {
                        adapter.setLoading(false);
                        listener.onListUpdated(annotations, false);
                        // Clearing the field lets commitChanges and removeItem report the list as
                        // complete.
                        subscription = null;
                    }
                })
                .filter(NonEmptyListFilter.INSTANCE)
                .subscribe(new Consumer() {

                    // Runs for each loaded page that has listed annotations.
                    @Override
                    public void accept(Object it) {
                        // Each emission is one page's item list, already narrowed to the listed
                        // types and known to be non-empty.
                        List<? extends AnnotationListItem> annotations = (List) it;
                        AnnotationListController.this.annotations.addAll(annotations);
                        adapter.addItems(annotations);
                        listener.onListUpdated(AnnotationListController.this.annotations, true);
                    }
                }, new Consumer() {

                    // Runs if loading a page fails; doFinally resets the loading state.
                    @Override
                    public void accept(Object it) {
                        // An error from any page ends the whole stream, so the remaining pages are
                        // not loaded and items already added stay listed.
                        PdfLog.w("PSPDFKit", "Failed to load annotations into annotation list.");
                    }
                });

    }

    // Deletes the item if the configuration allows it.
    private void deleteItem(AnnotationListItem item) {
        final PdfConfiguration configuration = this.configuration;
        // Items the configuration forbids deleting are skipped without notice, which lets
        // commitChanges pass every item through here.
        if (configuration == null || !item.isDeletable(configuration)) {
            return;
        }
        if (item instanceof AnnotationListItem.AnnotationItem) {
            final AnnotationListItem.AnnotationItem annotationItem = (AnnotationListItem.AnnotationItem) item;
            final PdfDocument document = this.document;
            if (document != null) {
                // The removal is started without waiting for it, so the local list changes before
                // the document does.
                document.getAnnotationProvider().removeAnnotationFromPageAsync(annotationItem.getAnnotation()).subscribe();
                this.annotations.remove(annotationItem); // Remove the element from the local copy.
            }
        } else if (item instanceof AnnotationListItem.FormItem) {
            AnnotationListItem.FormItem formElement = (AnnotationListItem.FormItem) item;
            // A form field is reset instead of removed, and its item stays in the local list.
            formElement.getFormElement().resetAsync().subscribe();
        }
    }

    public final void setListedAnnotationTypes(EnumSet<AnnotationType> value) {
        this.listedAnnotationTypes = value;
    }

    public final boolean isEditable() {
        return this.editable;
    }

    public final void setEditable(boolean value) {
        this.editable = value;
    }

    public final void setDocument(PdfDocument document) {
        this.document = document;
    }

    public final void setConfiguration(PdfConfiguration value) {
        this.configuration = value;
    }

    public AnnotationListController(EnumSet<AnnotationType> listedAnnotationTypes, AnnotationListAdapter adapter, AnnotationListListener listener) {
        this.listedAnnotationTypes = listedAnnotationTypes;
        this.adapter = adapter;
        this.listener = listener;
        this.editable = true;
        // editable starts as true; the list stays empty until reloadAnnotations runs.
        this.annotations = (new ArrayList<AnnotationListItem>());
    }

    final Single<List<AnnotationListItem>> loadPageAnnotations(final PdfDocument document, int pageIndex) {
        // The page's annotations are reversed, narrowed to listed and listable types, wrapped as
        // items and gathered into one list, which may be empty.
        Single pageItems = document.getAnnotationProvider()
                .getAnnotationsAsync(pageIndex)
                .flatMap(AnnotationReverser.INSTANCE)
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object it) {
                        Annotation annotation = (Annotation) it;
                        return listedAnnotationTypes.contains(annotation.getType()) && InspectorUtils.isListable(annotation);
                    }
                })
                .map(new Function() {
                    @Override
                    public final AnnotationListItem apply(Object it) {
                        Annotation annotation = (Annotation) it;
                        AnnotationListItem item;
                        if (annotation instanceof WidgetAnnotation) {
                            FormElementTask formElement = ((WidgetAnnotation) annotation).getFormElement();
                            // A widget with a form element becomes a FormItem; a widget without
                            // one is listed as a plain annotation item.
                            item = formElement != null ? new AnnotationListItem.FormItem(annotation, formElement, editable) : new AnnotationListItem.AnnotationItem(annotation, editable);
                        } else {
                            item = new AnnotationListItem.AnnotationItem(annotation, editable);
                        }

                        return item;
                    }
                })
                .toList();
        return pageItems;
    }

    public final void moveAnnotation(AnnotationListItem annotation, AnnotationListItem destinationAnnotation, final int position) {
        PdfConfiguration configuration = this.configuration;
        if (configuration != null) {
            // The checks and the move only happen when a configuration is set; without one the
            // call does nothing.
            if (!annotation.isReorderable(configuration)) {
                throw new IllegalStateException("Annotations can't be reordered.");
            }

            if (!(annotation instanceof AnnotationListItem.AnnotationItem) && !(annotation instanceof AnnotationListItem.FormItem)) {
                throw new IllegalStateException("Only list items that are annotations can be swapped.");
            }

            final PdfDocument document = this.document;
            if (document != null) {
                int indexOfSource = this.annotations.indexOf(annotation);
                int indexOfDestination = this.annotations.indexOf(destinationAnnotation);
                final Annotation sourceAnnotation = annotation.getAnnotation();
                // The z-index target is the item at the destination index plus position: with
                // [A,B,C,D], destination C and position 1 it is D. List.get throws
                // IndexOutOfBoundsException if that sum falls outside the list.
                final Annotation destinationAnnotationToSet = this.annotations.get(indexOfDestination + position).getAnnotation();

                if (sourceAnnotation != null && destinationAnnotationToSet != null) {
                    // The z-index change is started without waiting, so the local reorder below
                    // does not depend on its result.
                    document.getAnnotationProvider().getZIndexAsync(destinationAnnotationToSet)
                            .flatMapCompletable(new MoveToZIndexFunction<>(document, sourceAnnotation, this, annotation, destinationAnnotation, position)).subscribe();
                }

                // Moves the source to the destination index by adjacent swaps: A onto C in
                // [A,B,C,D] gives [B,A,C,D] then [B,C,A,D]; D onto B gives [A,B,D,C] then
                // [A,D,B,C].
                if (indexOfSource < indexOfDestination) {
                    for (int i = indexOfSource; i < indexOfDestination; ++i) {
                        Collections.swap(this.annotations, i, i + 1);
                    }
                } else {
                    for (int i = indexOfSource; i >= indexOfDestination + 1; --i) {
                        Collections.swap(this.annotations, i, i - 1);
                    }
                }

            }
        }
    }

    public final void removeItem(AnnotationListItem item) {
        deleteItem(item);
        this.adapter.setItems(this.annotations);
        this.listener.onListUpdated(this.annotations, this.subscription != null);
    }
}
