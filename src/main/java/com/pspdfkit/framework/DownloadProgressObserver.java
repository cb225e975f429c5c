/*
 * Bridges native download progress callbacks into an RxJava Flowable: each progress tick becomes
 * an AnnotationSyncResult, and each terminal callback passes a flag to the owner via access$800
 * before completing or failing the stream. Terminal callbacks emit nothing once the subscriber has
 * cancelled.
 */
package com.pspdfkit.framework;

import com.pspdfkit.instant.exceptions.InstantDownloadException;
import com.pspdfkit.instant.exceptions.InstantErrorCode;
import com.pspdfkit.instant.framework.jni.NativeInstantError;
import com.pspdfkit.instant.framework.jni.NativeProgressObserver;
import com.pspdfkit.instant.framework.jni.NativeProgressReporter;
import com.pspdfkit.instant.client.AnnotationSyncResult;

import io.reactivex.FlowableEmitter;

class DownloadProgressObserver extends NativeProgressObserver {

    final InstantDownloader owner;
    final FlowableEmitter<AnnotationSyncResult> emitter;

    DownloadProgressObserver(InstantDownloader owner, FlowableEmitter<AnnotationSyncResult> emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onProgress(NativeProgressReporter reporter) {
        // A downstream cancellation is passed back by cancelling the native reporter, and this
        // tick emits nothing.
        if (emitter.isCancelled()) {
            reporter.cancel();
            return;
        }
        // Current progress is narrowed to int, and the final-state flag travels with it.
        emitter.onNext(new AnnotationSyncResult((int)reporter.getCurrentProgress(), reporter.isInFinalState()));
    }

    @Override
    public void onCancellation(NativeProgressReporter reporter) {
        InstantDownloader.access$800(owner, false);
        // A native cancellation reaches the subscriber as a USER_CANCELLED error only if the
        // subscriber has not cancelled.
        if (!emitter.isCancelled()) {
            emitter.onError(new InstantDownloadException(InstantErrorCode.USER_CANCELLED, "Download canceled", null));
        }
    }
    @Override
    public void onSuccess(NativeProgressReporter reporter) {
        InstantDownloader.access$800(owner, true);
        if (!emitter.isCancelled()) {
            // A fixed completed-progress value is emitted before completion.
            emitter.onNext(InstantDownloader.COMPLETED_PROGRESS);
            emitter.onComplete();
        }
    }
    @Override
    public void onError(NativeProgressReporter reporter, NativeInstantError error) {
        InstantDownloader.access$800(owner, false);
        if (!emitter.isCancelled()) {
            // access$900 builds the exception from the native error.
            emitter.onError(InstantDownloader.access$900(owner, error));
        }
    }
}
