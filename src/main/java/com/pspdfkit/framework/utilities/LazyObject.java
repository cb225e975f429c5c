package com.pspdfkit.framework.utilities;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import java.util.concurrent.Executors;

/**
 * A LazyObject is an object that will be loaded asynchronously and whose value is propagated to all
 * subscribers. It makes sure subscribers get called on the main thread.
 */
public final class LazyObject<T> {

    private Consumer<Throwable> errorHandler;
    /**
     * Subscriptions of all lazy objects run on one shared dedicated thread, so they are handled in
     * order and off the main thread.
     */
    private static final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    /**
     * Replaying one item lets subscribers that arrive after setValue still receive the value.
     */
    private ReplaySubject<T> valueSubject = ReplaySubject.create(1);
    private T lazyValue;

    public LazyObject() {
    }

    public final void setValue(T value) {
        // The first non-null value wins. Later calls are ignored until reset.
        if (this.lazyValue != null) {
            // Values stay constant once they were set.
            return;
        }

        this.lazyValue = value;
        if (!valueSubject.hasComplete()) {
            // Make sure that this object doesn't receive update!
            valueSubject.onNext(value);
            valueSubject.onComplete();
        }
    }

    public final T getValue() {
        return lazyValue;
    }

    /**
     * When a value is already set, it returns at once on the caller's thread. Otherwise it waits
     * for the value and delivers it on the main thread. It errors if the subject completes empty,
     * as after reset.
     */
    public final Single<T> toSingle() {
        if (lazyValue != null) {
            return Single.just(lazyValue);
        }

        return valueSubject.firstOrError()
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final T requireValue() {
        T value = lazyValue;
        Preconditions.checkState(value != null, "lazy object was null");
        return value;
    }

    public final boolean hasValue() {
        return lazyValue != null;
    }

    @SuppressLint("CheckResult")
    public final void subscribe(@NonNull ApplyFunction<T> function) {
        subscribeRefreshing(function, false);
    }

    @SuppressLint("CheckResult")
    public final void subscribeRefreshing(@NonNull ApplyFunction<T> function, boolean refresh) {
        Consumer<Throwable> errorHandler = this.errorHandler;

        T value = this.lazyValue;
        // Calling directly is skipped while observers are pending, so a new callback cannot run
        // ahead of earlier ones still queued.
        if (value != null && !refresh && !valueSubject.hasObservers() && MainThread.isMainThread()) {
            // We have a value, nobody is observing the subject *and* we're running on the UI thread,
            // so we can just call the callback immediately.
            function.apply(value);
        } else {
            this.valueSubject.firstElement()
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new FunctionObserver(function, errorHandler));
        }
    }

    /**
     * Completing the old subject ends pending firstElement subscriptions empty, so their callbacks
     * never run. The new subject waits for the next setValue.
     */
    public final void reset() {
        lazyValue = null;
        // Mark the current subject as completed so current subscribers get closed out.
        valueSubject.onComplete();
        valueSubject = ReplaySubject.create(1);
    }

    public interface ApplyFunction<T> {
        void apply(T value);
    }

}
