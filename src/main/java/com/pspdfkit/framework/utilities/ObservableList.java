/*
 * Keeps an ordered set of listeners, with no duplicates, in a copy-on-write list and reports
 * changes to an optional callback. Mutations lock the list so that a check and its update happen
 * together. add, remove and clear call the callback only when the contents really changed.
 */
package com.pspdfkit.framework.utilities;

public class ObservableList<T> implements java.lang.Iterable<T> {
    private final java.util.concurrent.CopyOnWriteArrayList<T> listeners;
    private final com.pspdfkit.framework.utilities.ObservableList.ChangeCallback<T> parent;

    public interface ChangeCallback<T> {
        void onChanged(com.pspdfkit.framework.utilities.ObservableList<T> observableList);
    }

    public ObservableList() {
        this(null);
    }

    public ObservableList(com.pspdfkit.framework.utilities.ObservableList.ChangeCallback<T> changeCallback) {
        this.listeners = new java.util.concurrent.CopyOnWriteArrayList();
        this.parent = changeCallback;
    }

    private void notifyChanged() {
        if (this.parent != null) {
            this.parent.onChanged(this);
        }
    }

    /**
     * Unlike add, inserting at the front does not call the change callback.
     */
    public void addToFront(T listener) {
        com.pspdfkit.framework.utilities.Preconditions.checkArgumentNotNull(listener, "listener");
        synchronized (this.listeners) {
            if (this.listeners.contains(listener)) {
                return;
            }
            this.listeners.add(0, listener);
        }
    }

    public void add(T listener) {
        com.pspdfkit.framework.utilities.Preconditions.checkArgumentNotNull(listener, "listener");
        synchronized (this.listeners) {
            // addIfAbsent reports false for a duplicate, so re-adding an existing listener
            // triggers no callback.
            if (this.listeners.addIfAbsent(listener)) {
                notifyChanged();
            }
        }
    }

    public void addAll(java.lang.Iterable<? extends T> iterable) {
        // The lock is held across the whole batch so no other mutation interleaves; each newly
        // added element still triggers its own callback.
        synchronized (this.listeners) {
            for (T listener : iterable) {
                add(listener);
            }
        }
    }

    public void remove(T listener) {
        com.pspdfkit.framework.utilities.Preconditions.checkArgumentNotNull(listener, "listener");
        synchronized (this.listeners) {
            if (this.listeners.remove(listener)) {
                notifyChanged();
            }
        }
    }

    public void clear() {
        synchronized (this.listeners) {
            if (!this.listeners.isEmpty()) {
                this.listeners.clear();
                notifyChanged();
            }
        }
    }

    @KeepAllowObfuscation
    public boolean isEmpty() {
        return this.listeners.isEmpty();
    }

    @Override
    public java.util.Iterator<T> iterator() {
        java.util.Iterator<T> it;
        synchronized (this.listeners) {
            // The copy-on-write iterator walks a snapshot, so listeners may add or remove
            // themselves while being iterated.
            it = this.listeners.iterator();
        }
        return it;
    }

    public java.util.List<T> getListeners() {
        // Returns the backing list itself, so edits made through it skip the lock and the
        // callback.
        return this.listeners;
    }
}
