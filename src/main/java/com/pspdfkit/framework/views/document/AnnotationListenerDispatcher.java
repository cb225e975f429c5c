/*
 * Keeps six listener lists for annotation selection, deselection, creation mode, creation
 * settings, editing mode and annotation updates, and fans events out to them. The notify methods,
 * and the veto check shouldPrepareAnnotationSelection, assert that they are called on the main
 * thread. Update events arrive from the document's annotation provider, possibly on other threads,
 * and are delivered on the main thread, inline or via a Handler post. The dispatcher registers
 * itself with the current document's provider only while at least one update listener exists.
 * setDocument and changes to the update list keep that registration in step.
 */
package com.pspdfkit.framework.views.document;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationManager.AnnotationUpdateListener;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.AnnotationListenerRegistry;
import com.pspdfkit.framework.utilities.MainThread;
import com.pspdfkit.framework.utilities.ObservableList;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry.AnnotationCreationModeListener;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry.AnnotationCreationSettingsListener;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry.AnnotationDeselectedListener;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry.AnnotationEditingModeListener;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry.AnnotationSelectionListener;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController;

import java.util.List;

public class AnnotationListenerDispatcher
    implements AnnotationListenerRegistry, AnnotationUpdateListener {

    private final ObservableList<AnnotationSelectionListener> annotationSelectedListeners =
        new ObservableList<>();

    private final ObservableList<AnnotationDeselectedListener> annotationDeselectedListeners =
        new ObservableList<>();

    private final ObservableList<AnnotationCreationModeListener> creationModeListeners =
        new ObservableList<>();

    private final ObservableList<AnnotationCreationSettingsListener> creationModeSettingsListeners
        = new ObservableList<>();

    private final ObservableList<AnnotationEditingModeListener> editingModeListeners =
        new ObservableList<>();

    /**
     * Bound to the main looper, so posted update deliveries run on the UI thread whatever thread
     * the provider calls from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * onUpdateListenersChanged is passed as this list's change callback, so adding, removing or
     * clearing update listeners re-evaluates the provider subscription.
     */
    private final ObservableList<AnnotationUpdateListener> updateListeners =
        new ObservableList<>(this::onUpdateListenersChanged);

    /**
     * Document whose annotation provider this dispatcher subscribes to; null until setDocument is
     * called or after it is passed null.
     */
    private PdfDocument document;

    private void onUpdateListenersChanged(@NonNull final ObservableList<?> newUpdateListeners) {
        updateAnnotationProviderListener();
    }

    @Override
    public void addOnAnnotationCreationModeChangeListener(
            @NonNull AnnotationCreationModeListener listener) {
        creationModeListeners.add(listener);
    }

    @Override
    public void addOnAnnotationCreationModeSettingsChangeListener(
            @NonNull AnnotationCreationSettingsListener listener) {
        creationModeSettingsListeners.add(listener);
    }

    @Override
    public void addOnAnnotationDeselectedListener(@NonNull AnnotationDeselectedListener listener) {
        annotationDeselectedListeners.add(listener);
    }

    @Override
    public void addOnAnnotationEditingModeChangeListener(
            @NonNull AnnotationEditingModeListener listener) {
        editingModeListeners.add(listener);
    }

    @Override
    public void addOnAnnotationSelectedListener(@NonNull AnnotationSelectionListener listener) {
        annotationSelectedListeners.add(listener);
    }

    @Override
    public void addOnAnnotationUpdatedListener(@NonNull AnnotationUpdateListener listener) {
        updateListeners.add(listener);
    }

    /**
     * Assumes UI-thread callers, unlike the update callbacks below, which accept any thread.
     */
    public void notifyAnnotationSelected(@NonNull final Annotation annotation, boolean fromUserInteraction) {
        assertUiThread();
        for (final AnnotationSelectionListener listener : annotationSelectedListeners) {
            listener.onAnnotationSelected(annotation, fromUserInteraction);
        }
    }

    public void notifyExitCreationMode(@NonNull final AnnotationCreationController controller) {
        assertUiThread();
        for (final AnnotationCreationModeListener listener : creationModeListeners) {
            listener.onExitAnnotationCreationMode(controller);
        }
    }

    public void notifyCreationModeSettingsChange(
        @NonNull final AnnotationCreationController controller) {
        assertUiThread();
        for (final AnnotationCreationSettingsListener listener : creationModeSettingsListeners) {
            listener.onAnnotationCreationModeSettingsChange(controller);
        }
    }

    @Override
    public void onAnnotationCreated(@NonNull final Annotation annotation) {
        // On the main thread, listeners get the event synchronously. Otherwise it is queued on
        // mainHandler, and the list is read when the post runs, so listeners added or removed in
        // between are taken into account.
        if (MainThread.isMainThread()) {
            for (final AnnotationUpdateListener listener : updateListeners) {
                listener.onAnnotationCreated(annotation);
            }
        } else {
            mainHandler.post(() -> dispatchCreated(annotation));
        }
    }

    @Override
    public void onAnnotationRemoved(@NonNull final Annotation annotation) {
        if (MainThread.isMainThread()) {
            for (final AnnotationUpdateListener listener : updateListeners) {
                listener.onAnnotationRemoved(annotation);
            }
        } else {
            mainHandler.post(() -> dispatchRemoved(annotation));
        }
    }

    @Override
    public void onAnnotationUpdated(@NonNull final Annotation annotation) {
        if (MainThread.isMainThread()) {
            for (final AnnotationUpdateListener listener : updateListeners) {
                listener.onAnnotationUpdated(annotation);
            }
        } else {
            mainHandler.post(() -> dispatchUpdated(annotation));
        }
    }

    @Override
    public void onAnnotationZOrderChanged(int pageIndex,
        @NonNull List<Annotation> oldOrder,
        @NonNull List<Annotation> newOrder) {
        // The page index and both order lists are captured as given, and the same list objects
        // reach listeners when delivery is posted.
        if (MainThread.isMainThread()) {
            for (final AnnotationUpdateListener listener : updateListeners) {
                listener.onAnnotationZOrderChanged(pageIndex, oldOrder, newOrder);
            }
        } else {
            mainHandler.post(() -> dispatchZOrderChanged(pageIndex, oldOrder, newOrder));
        }
    }

    @Override
    public void removeOnAnnotationCreationModeChangeListener(
            @NonNull AnnotationCreationModeListener listener) {
        creationModeListeners.remove(listener);
    }

    @Override
    public void removeOnAnnotationCreationModeSettingsChangeListener(
            @NonNull AnnotationCreationSettingsListener listener) {
        creationModeSettingsListeners.remove(listener);
    }

    @Override
    public void removeOnAnnotationDeselectedListener(
            @NonNull AnnotationDeselectedListener listener) {
        annotationDeselectedListeners.remove(listener);
    }

    @Override
    public void removeOnAnnotationEditingModeChangeListener(
            @NonNull AnnotationEditingModeListener listener) {
        editingModeListeners.remove(listener);
    }

    @Override
    public void removeOnAnnotationSelectedListener(@NonNull AnnotationSelectionListener listener) {
        annotationSelectedListeners.remove(listener);
    }

    @Override
    public void removeOnAnnotationUpdatedListener(@NonNull AnnotationUpdateListener listener) {
        updateListeners.remove(listener);
    }

    public void notifyAnnotationDeselected(@NonNull final Annotation annotation, boolean wasDoubleTap) {
        assertUiThread();
        for (final AnnotationDeselectedListener listener : annotationDeselectedListeners) {
            listener.onAnnotationDeselected(annotation, wasDoubleTap);
        }
    }

    public void notifyEnterCreationMode(@NonNull final AnnotationCreationController controller) {
        assertUiThread();
        for (final AnnotationCreationModeListener listener : creationModeListeners) {
            listener.onEnterAnnotationCreationMode(controller);
        }
    }

    public void notifyExitEditingMode(@NonNull final AnnotationEditingController controller) {
        assertUiThread();
        for (final AnnotationEditingModeListener listener : editingModeListeners) {
            listener.onExitAnnotationEditingMode(controller);
        }
    }

    public void notifyChangeAnnotationCreationMode(
            @NonNull final AnnotationCreationController controller) {
        assertUiThread();
        for (final AnnotationCreationModeListener listener : creationModeListeners) {
            listener.onChangeAnnotationCreationMode(controller);
        }
    }

    /**
     * No-op while there is no document. Otherwise the dispatcher subscribes when the update list
     * is non-empty and unsubscribes when it becomes empty, so an idle dispatcher receives no
     * provider callbacks.
     */
    private void updateAnnotationProviderListener() {
        if (document == null) {
            return;
        }

        if (updateListeners.isEmpty()) {
            document.getAnnotationProvider().removeOnAnnotationUpdatedListener(this);
        } else {
            document.getAnnotationProvider().addOnAnnotationUpdatedListener(this);
        }
    }

    public void notifyEnterEditingMode(@NonNull final AnnotationEditingController controller) {
        assertUiThread();
        for (final AnnotationEditingModeListener listener : editingModeListeners) {
            listener.onEnterAnnotationEditingMode(controller);
        }
    }

    public void notifyChangeEditingMode(
            @NonNull final AnnotationEditingController controller) {
        assertUiThread();
        for (final AnnotationEditingModeListener listener : editingModeListeners) {
            listener.onChangeAnnotationEditingMode(controller);
        }
    }

    /**
     * Shared guard for the UI-only entry points; the message passed here is what
     * MainThread.assertMainThread reports.
     */
    private void assertUiThread() {
        MainThread.assertMainThread("Annotation listeners touched on non ui thread.");
    }

    /**
     * Runs from a mainHandler post and mirrors the inline loop in onAnnotationRemoved.
     */
    private void dispatchRemoved(Annotation annotation) {
        for (final AnnotationUpdateListener listener : updateListeners) {
            listener.onAnnotationRemoved(annotation);
        }
    }

    private void dispatchUpdated(Annotation annotation) {
        for (final AnnotationUpdateListener listener : updateListeners) {
            listener.onAnnotationUpdated(annotation);
        }
    }

    /**
     * Lets listeners veto a selection. Listeners are asked in order and the first false returns
     * immediately, so later listeners are not consulted. With no listeners, or when every listener
     * returns true, the selection proceeds. For example, if listeners return true, false, true,
     * the result is false after the second call.
     */
    @UiThread
    public boolean shouldPrepareAnnotationSelection(@NonNull final AnnotationSelectionController controller,
                                                    @NonNull final Annotation annotation,
                                                    final boolean fromUserInteraction) {
        assertUiThread();
        for (final AnnotationSelectionListener listener : annotationSelectedListeners) {
            final boolean shouldSelect = listener.onPrepareAnnotationSelection(controller, annotation, fromUserInteraction);
            if (!shouldSelect) {
                return false;
            }
        }
        return true;
    }

    public void setDocument(@Nullable final PdfDocument document) {

        // Unsubscribes from the previous document only when the document actually changes. Passing
        // null unsubscribes from the old document, and updateAnnotationProviderListener then stops
        // early.
        if ((this.document != null) && (this.document != document)) {
            this.document.getAnnotationProvider().removeOnAnnotationUpdatedListener(this);
        }

        this.document = document;
        // Subscribes to the new document only if update listeners are already registered.
        updateAnnotationProviderListener();
    }

    private void dispatchCreated(Annotation annotation) {
        for (final AnnotationUpdateListener listener : updateListeners) {
            listener.onAnnotationCreated(annotation);
        }
    }

    private void dispatchZOrderChanged(int pageIndex, List<Annotation> oldOrder,
                                       List<Annotation> newOrder) {
        for (final AnnotationUpdateListener listener : updateListeners) {
            listener.onAnnotationZOrderChanged(pageIndex, oldOrder, newOrder);
        }
    }

    /**
     * Clearing updateListeners also triggers its change callback, which unsubscribes from the
     * provider when a document is set. removeCallbacksAndMessages(null) drops every update
     * delivery still queued on mainHandler, so none reach listeners after this call.
     */
    public void clearListeners() {
        updateListeners.clear();
        creationModeListeners.clear();
        creationModeSettingsListeners.clear();
        editingModeListeners.clear();
        annotationSelectedListeners.clear();
        annotationDeselectedListeners.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

}
