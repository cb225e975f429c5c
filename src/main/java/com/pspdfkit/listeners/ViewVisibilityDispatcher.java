package com.pspdfkit.listeners;

import android.support.annotation.NonNull;
import android.view.View;

import com.pspdfkit.framework.utilities.ObservableList;
import com.pspdfkit.framework.utilities.Preconditions;

/**
 * Helper class for dispatching view visibility events.
 */
public class ViewVisibilityDispatcher implements ViewVisibilityListener {

    /**
     * List of added listeners.
     */
    private ObservableList<ViewVisibilityListener> listeners = new ObservableList<>();

    /**
     * Add a listener to the list of receivers.
     */
    public void addListener(@NonNull ViewVisibilityListener listener) {
        // Null is rejected here, so the dispatch loops never call a method on a null entry.
        Preconditions.checkArgumentNotNull(listener, "listener");
        listeners.add(listener);
    }

    /**
     * Remove a listener from the list of receivers.
     */
    public void removeListener(@NonNull ViewVisibilityListener listener) {
        Preconditions.checkArgumentNotNull(listener, "listener");
        listeners.remove(listener);
    }

    /**
     * The dispatcher is itself a ViewVisibilityListener, so one instance can be handed over where
     * a single listener is accepted and fan each event out to all registered ones.
     */
    @Override
    public void onHide(@NonNull View view) {
        // With no listeners registered, the event is simply dropped.
        for (ViewVisibilityListener listener : listeners) {
            listener.onHide(view);
        }
    }

    @Override
    public void onShow(@NonNull View view) {
        for (ViewVisibilityListener listener : listeners) {
            listener.onShow(view);
        }
    }
}
