/*
 * Gives access to the Android main thread: static checks for which thread is running, a posting
 * executor, and a blocking call that runs work there and returns its result. It also supplies
 * worker executors and RxJava schedulers.
 */
package com.pspdfkit.framework.utilities;

import android.os.Handler;
import android.os.Looper;

import com.pspdfkit.framework.RenderExecutor;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class MainThread {
    final MainThreadExecutor mainExecutor = new MainThreadExecutor();

    private static class MainThreadExecutor implements Executor {
        /**
         * Posting to a handler on the main looper queues the command for that thread, so execute
         * returns before the command runs.
         */
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    }

    public static void assertBackgroundThread(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    public static void assertMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * On the main thread the runnable runs synchronously; from any other thread it is only queued,
     * and this call returns at once.
     */
    public void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            this.mainExecutor.execute(runnable);
        }
    }

    public Executor getExecutor() {
        return this.mainExecutor;
    }

    public <Result> Result blockingCall(Callable<Result> callable) {
        try {
            // Running inline on the main thread is required, because blocking it while waiting for
            // work scheduled on that same thread would never finish.
            if (isMainThread()) {
                return callable.call();
            }
            return Single.fromCallable(callable).subscribeOn(AndroidSchedulers.mainThread()).blockingGet();
        } catch (Exception error) {
            // Runtime exceptions and errors are rethrown as they are; checked exceptions come back
            // wrapped in a RuntimeException.
            throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(error);
        }
    }

    public RenderExecutor createWorker(String name, int numThreads) {
        return new RenderExecutor(name, numThreads);
    }

    @KeepAllowObfuscation
    public Scheduler getCompletable(int threads) {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public Scheduler getDefaultCompletable() {
        return io.reactivex.schedulers.Schedulers.computation();
    }
}
