/*
 * Undoes and redoes a recorded z-index change by moving an annotation between its old and new
 * positions on a page through the annotation provider. Before either step, it checks that the
 * change's annotation is still on that page and that the page has enough annotations for both
 * indexes. Any exception during that check counts as not possible.
 */
package com.pspdfkit.framework;

import android.util.SparseIntArray;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.undo.exceptions.RedoEditFailedException;
import com.pspdfkit.undo.exceptions.UndoEditFailedException;

import java.util.List;

public class ZIndexChangeEditAction extends AnnotationObjectMapper {
    public ZIndexChangeEditAction(final AnnotationProviderImpl annotationProvider, final SparseIntArray objectNumberToNativeIdMap, final EditRecorder.OnEditRecordedListener<? super ZIndexChange> callback) {
        super(annotationProvider, objectNumberToNativeIdMap, ZIndexChange.class, callback);
    }

    @Override
    public boolean canUndo(final EditAction action) {
        final ZIndexChange change = (ZIndexChange)action;
        try {
            final List<Annotation> annotations = this.annotationProvider.getAnnotations(change.pageIndex);
            // Both indexes must be below the list size. For example, with oldZIndex 2 and
            // newZIndex 5, the page needs at least 6 annotations.
            return (annotations.contains(this.findAnnotation(change)) && annotations.size() > Math.max(change.oldZIndex, change.newZIndex));
        }
        catch (Exception ex) {
            return false;
        }
    }

    @Override
    public boolean canRedo(final EditAction action) {
        final ZIndexChange change = (ZIndexChange)action;
        try {
            final List<Annotation> annotations = this.annotationProvider.getAnnotations(change.pageIndex);
            return (annotations.contains(this.findAnnotation(change)) && annotations.size() > Math.max(change.oldZIndex, change.newZIndex));
        }
        catch (Exception ex) {
            return false;
        }
    }

    @Override
    protected void undo(final EditAction action) throws UndoEditFailedException {
        final ZIndexChange change = (ZIndexChange)action;
        try {
            // Undo moves from newZIndex back to oldZIndex, the reverse of redo. Any failure is
            // rethrown as UndoEditFailedException with a fixed message.
            this.annotationProvider.moveAnnotation(change.pageIndex, change.newZIndex, change.oldZIndex);
        }
        catch (Exception ex) {
            throw new UndoEditFailedException("Could not perform undo action on z-index change.");
        }
    }

    @Override
    protected void redo(final EditAction action) throws RedoEditFailedException {
        final ZIndexChange change = (ZIndexChange)action;
        try {
            // Redo repeats the recorded move from oldZIndex to newZIndex, and any failure becomes
            // a RedoEditFailedException.
            this.annotationProvider.moveAnnotation(change.pageIndex, change.oldZIndex, change.newZIndex);
        }
        catch (Exception ex) {
            throw new RedoEditFailedException();
        }
    }
}
