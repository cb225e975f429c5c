/*
 * Shows a dialog for editing a note annotation by joining a NoteEditorDialogView, created in
 * onCreateView, to a NoteEditorPresenter that wraps a NoteAnnotationEditor. The presenter can only
 * be built once an annotation is bound and a context exists, so loadAnnotation is tried from
 * onAnnotationBound, onAttach and onStart, and does nothing while a presenter already exists.
 * onStop saves the presenter's state, detaches it and drops it, and onStart builds a new one that
 * receives that state on attach. Across recreation, the state travels through the instance bundle
 * and is restored in onCreateView.
 */
package com.pspdfkit.framework;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public class NoteEditorFragment extends AnnotationEditorDialog
        implements NoteEditorDialogView.OnDismissViewListener, NoteEditorDialogView.StatusBarColorCallback {

    private static final String KEY_PRESENTER_STATE = "NoteEditorFragment.PresenterState";

    private NoteEditorDialogView noteEditorView;
    private NoteEditorPresenter presenter;
    /**
     * Presenter state waiting to be applied on the next attach, coming either from onStop or from
     * a restored bundle; cleared once it has been handed to the presenter.
     */
    private PresenterState savedPresenterState;
    private Annotation annotation;

    @Override
    protected void onAnnotationBound(@NonNull Annotation annotation) {
        this.annotation = annotation;
        loadAnnotation();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadAnnotation();
    }

    private void loadAnnotation() {
        // The annotation may be bound before or after attach, so each caller tries; a non-null
        // presenter prevents building a second one.
        if (presenter == null && annotation != null) {
            // Get the annotation tool variant either from the annotation view (if available) or from
            // the annotation itself as fall back.
            AnnotationToolVariant noteVariant = null;
            // The annotation view's active variant wins; the annotation's own tool info is the
            // fallback only when no view or no active variant is available.
            if (annotationView != null) {
                noteVariant = annotationView.getActiveAnnotationToolVariant();
            }
            if (noteVariant == null) {
                noteVariant = annotation.getToolInfo().getVariant();
            }
            // Create and setup everything.
            Context context = getContext();
            // Before onAttach the context is null, so the presenter is built on the later onAttach
            // or onStart call instead.
            if (annotation != null && context != null) {
                NoteAnnotationEditor annotationEditor =
                        new NoteAnnotationEditor(context, annotation, noteVariant, getConfiguration(), getAnnotationPreferences(),
                                                 getDocument().getAnnotationProvider(), inspector, getAnnotationConfiguration());
                presenter = new NoteEditorPresenter(annotationEditor);
                attachViewToPresenter();
            }
        }
    }

    private void attachViewToPresenter() {
        // The view is null until onCreateView, and an already attached presenter is left alone, so
        // the view is attached at most once per presenter.
        if (presenter != null && !presenter.isAttached() && noteEditorView != null) {
            presenter.attach(noteEditorView, savedPresenterState);
            // Cleared so the same saved state is not applied to a later presenter again.
            savedPresenterState = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        noteEditorView = new NoteEditorDialogView(getContext());
        noteEditorView.setOnDismissViewListener(this);
        noteEditorView.setStatusBarColorCallback(this);
        noteEditorView.setFragmentManager(requireFragmentManager());

        if (savedInstanceState != null) {
            Object state = savedInstanceState.getParcelable(KEY_PRESENTER_STATE);
            // The instanceof check also rejects a missing entry, leaving savedPresenterState
            // unchanged.
            if (state instanceof NoteEditorPresenterState) {
                savedPresenterState = (NoteEditorPresenterState) state;
            }
        }
        return noteEditorView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Context context = getContext();
        Dialog dialog = getDialog();
        // The soft keyboard is hidden only when a view in the dialog has focus, because its window
        // token is needed for the call.
        if (context != null && dialog != null && dialog.getCurrentFocus() != null) {
            final InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
        }

        // A pending state from onStop or a restore takes priority; only when there is none is a
        // snapshot taken from the live presenter.
        if (savedPresenterState == null && presenter != null && presenter.isAttached()) {
            savedPresenterState = presenter.getState();
        }
        // After the state is written to the bundle it is cleared if read from the live presenter, so it
        // is not applied again. A state kept by onStop stays for the presenter recreated in onStart.
        if (savedPresenterState instanceof NoteEditorPresenterState) {
            outState.putParcelable(KEY_PRESENTER_STATE, (NoteEditorPresenterState) savedPresenterState);
            if (presenter != null && presenter.isAttached()) {
                savedPresenterState = null;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching first covers a presenter built before the view existed; loadAnnotation then
        // builds a fresh presenter if onStop had dropped it, and attaches it with the saved state.
        attachViewToPresenter();
        loadAnnotation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // State is read before detaching, and the presenter is set to null so the next onStart
        // rebuilds it.
        if (presenter != null && presenter.isAttached()) {
            savedPresenterState = presenter.getState();
            presenter.detach();
            presenter = null;
        }
    }
}
