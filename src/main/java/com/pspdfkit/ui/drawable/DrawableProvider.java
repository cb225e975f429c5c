package com.pspdfkit.ui.drawable;

import android.content.Context;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.utilities.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides drawables for a concrete document page.
 */
public abstract class DrawableProvider {

    /**
     * Observers of drawable provider changes
     */
    private final List<DrawableProviderObserver> observers = new ArrayList<>();

    /**
     * Creates and returns an observable emitting the {@link MatrixDrawable} instances for a page.
     *
     * @param context   The visual context that these drawables are used in.
     * @param document  Document passed for convenience.
     * @param pageIndex The target page number these drawables will be drawn on.
     * @return Observable emitting the drawables, or an empty observable if there are none.
     */
    private ObservableSource<? extends MatrixDrawable> createDrawablesObservable(Context context, PdfDocument document, int pageIndex) throws Exception {
        // Implementations may return null when a page has no drawables.
        final List<? extends MatrixDrawable> drawables = createDrawables(context, document, pageIndex);
        ObservableSource<? extends MatrixDrawable> observable = null;
        if (drawables != null) {
            observable = Observable.fromIterable(drawables);
        }
        // A null list becomes an empty observable, so subscribers only receive completion and
        // never a null source.
        return observable != null ? observable : Observable.<MatrixDrawable>empty();
    }

    /**
     * Creates drawables for the given page of the document.
     * <p>
     * This method may return null if there are no drawables for a given page.
     *
     * @param context   The visual context that these drawables are used in.
     * @param document  Document passed for convenience.
     * @param pageIndex The target page number these drawables will be drawn on.
     * @return A list of {@link MatrixDrawable} instances to apply on a page or null if there are no drawables needed.
     */
    public abstract List<? extends MatrixDrawable> createDrawables(Context context, PdfDocument document, int pageIndex);

    /**
     * Notifies all observers that the drawables provided by this instance changed and should be reloaded.
     */
    public void notifyDrawablesChanged() {
        // Callbacks run while the observer lock is held. An observer must not add or remove
        // observers from inside its callback, because changing the list during iteration throws
        // ConcurrentModificationException.
        synchronized (observers) {
            for (DrawableProviderObserver observer : observers) {
                observer.onDrawablesChanged(DrawableProvider.this);
            }
        }
    }

    /**
     * Notifies all observers that the drawables provided by this instance changed and should be
     * reloaded for this concrete page.
     */
    public void notifyDrawablesChangedAt(int pageIndex) {
        synchronized (observers) {
            for (DrawableProviderObserver observer : observers) {
                observer.onDrawablesChanged(DrawableProvider.this, pageIndex);
            }
        }
    }

    /**
     * Adds a new observer that is called whenever this drawable provider triggers a change to the
     * drawable list.
     */
    public void addObserver(DrawableProviderObserver drawableProviderObserver) {
        Preconditions.checkArgumentNotNull(drawableProviderObserver, "drawableProviderObserver");
        synchronized (observers) {
            // Duplicate registrations are ignored, so each observer is notified at most once per
            // change.
            if (!observers.contains(drawableProviderObserver)) {
                observers.add(drawableProviderObserver);
            }
        }
    }

    /**
     * Removes an existing observer from receiving future update callbacks.
     */
    public void removeObserver(DrawableProviderObserver drawableProviderObserver) {
        Preconditions.checkArgumentNotNull(drawableProviderObserver, "drawableProviderObserver");
        synchronized (observers) {
            // Removing an observer that was never added does nothing.
            observers.remove(drawableProviderObserver);
        }
    }

    /**
     * Utility function to convert a provider to an observable.
     *
     * @param provider  Provider of drawables.
     * @param context   The visual context that these drawables are used in.
     * @param document  Document passed for convenience.
     * @param pageIndex The target page number these drawables will be drawn on.
     * @return {@link Observable} that will emit all the drawables contained in the provider or complete if the provider returns null.
     */
    public static ObservableSource<? extends MatrixDrawable> loadDrawables(final DrawableProvider provider, final Context context, final PdfDocument document, final int pageIndex) {
        // Any exception from createDrawables, checked or not, propagates unchanged and unwrapped,
        // even though this method declares none.
        try {
            return provider.createDrawablesObservable(context, document, pageIndex);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Throws the given throwable unchanged, even if it is a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write "throw"; this method never returns.
        throw (T) thrown;
    }

    /**
     * Listener interface that observers can implement to receive notifications from the provider about changes.
     */
    public interface DrawableProviderObserver {

        /**
         * Callback that is triggered when the drawable provider has changed the set of drawables.
         */
        void onDrawablesChanged(DrawableProvider provider);

        /**
         * Callback that is triggered when the drawable provider has changed the set of drawables for a specific
         * page.
         */
        void onDrawablesChanged(DrawableProvider provider, int pageIndex);
    }
}
