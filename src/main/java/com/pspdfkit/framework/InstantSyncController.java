/*
 * Drives Instant sync for one document, turning native sync callbacks into a progress Flowable and
 * listener notifications. observeProgress defers until subscription, then takes the current
 * progress subject, starts a native sync with a hint chosen from its two flags and returns that
 * subject as a latest-value Flowable. The native layer reports back through
 * attachProgressReporter, whose observer forwards progress into the subject. It also calls
 * onSyncCompleted or onSyncError, which end the subject, detach the observer and create a fresh
 * subject for the next sync. Server changes are applied under the document write lock and the
 * annotation provider's monitor.
 */
package com.pspdfkit.framework;

import com.pspdfkit.instant.client.InstantDocumentDescriptor;
import com.pspdfkit.instant.exceptions.InstantSyncException;
import com.pspdfkit.instant.framework.jni.NativeInstantError;
import com.pspdfkit.instant.framework.jni.NativeProgressObserver;
import com.pspdfkit.instant.framework.jni.NativeProgressReporter;
import com.pspdfkit.instant.framework.jni.NativeServerChangeApplicator;
import com.pspdfkit.instant.framework.jni.NativeServerDocumentLayer;
import com.pspdfkit.instant.framework.jni.NativeSyncRequestHint;
import com.pspdfkit.instant.framework.jni.NativeSyncRequestType;
import com.pspdfkit.instant.client.AnnotationSyncResult;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observer;

import org.reactivestreams.Publisher;

import java.util.HashSet;

public final class InstantSyncController implements InstantSyncApi {

    /**
     * Emitted as the last progress value on completion: 100 and final.
     */
    private static final AnnotationSyncResult SYNC_COMPLETED = new AnnotationSyncResult(100, true);

    private final InstantDocumentHost host;

    private final InstantDocumentDescriptor descriptor;

    private final InstantSyncListener syncListener;
    private NativeProgressObserver progressObserver;

    private NativeProgressReporter progressReporter;

    /**
     * Replaced after each completed or failed sync, because a terminated PublishSubject cannot
     * emit again.
     */
    private io.reactivex.subjects.PublishSubject<AnnotationSyncResult> progressSubject = io.reactivex.subjects.PublishSubject.create();

    public InstantSyncController(InstantDocumentHost instantDocumentHost) {
        this.host = instantDocumentHost;
        this.descriptor = instantDocumentHost.getInstantDocumentDescriptor().getDescriptor();
        this.syncListener = this.descriptor.getSyncListener();
        this.syncListener.register(this);
    }

    private Publisher<AnnotationSyncResult> syncAndObserveProgress(boolean z, boolean z2) throws Exception {
        // The subject is read before the sync starts. If the start fails at once and a new subject
        // is swapped in, the returned Flowable still carries the error, since a terminated
        // PublishSubject replays its terminal event to later subscribers.
        io.reactivex.subjects.PublishSubject<AnnotationSyncResult> subject = this.progressSubject;
        startSyncing(z, z2);
        return subject.toFlowable(BackpressureStrategy.LATEST);
    }

    private void startSyncing(boolean z, boolean z2) {
        NativeSyncRequestHint nativeSyncRequestHint;
        // Push takes precedence, and otherwise the second flag picks listen over fetch. For
        // example, (true, true) pushes, (false, true) listens and (false, false) fetches.
        if (z2) {
            nativeSyncRequestHint = NativeSyncRequestHint.LISTEN_FOR_UPDATES;
        } else {
            nativeSyncRequestHint = NativeSyncRequestHint.FETCH_UPDATES;
        }
        if (z) {
            nativeSyncRequestHint = NativeSyncRequestHint.PUSH_CHANGES;
        }
        // Holds the annotation provider's monitor, the same one applyChanges takes, so starting a
        // sync and applying server changes here never overlap.
        synchronized (this.host.getAnnotationProvider()) {
            NativeInstantError startSyncingWithHint = this.descriptor.getNativeLayer().startSyncingWithHint(nativeSyncRequestHint);
            // An immediate native error takes the same path as one reported later.
            if (startSyncingWithHint != null) {
                onSyncError(this.descriptor.getNativeLayer(), startSyncingWithHint);
            }
        }
    }

    public void onSyncError(NativeServerDocumentLayer nativeServerDocumentLayer, NativeInstantError nativeInstantError) {
        // Maps the native code into an InstantSyncException, errors the current subject and
        // replaces it, then tells listeners about the error and a change.
        InstantSyncException instantSyncException = new InstantSyncException(InstantErrorMapper.fromNativeCode(nativeInstantError.getCode()), nativeInstantError.getMessage(), nativeInstantError.getUnderlyingError());
        this.progressSubject.onError(instantSyncException);
        clearProgressObserver();
        this.syncListener.notifyError(instantSyncException);
        this.syncListener.notifyChanged();
    }

    public void onSyncStarted(NativeServerDocumentLayer nativeServerDocumentLayer) {
        this.syncListener.notifyStarted();
    }

    public void onSyncCompleted(NativeServerDocumentLayer nativeServerDocumentLayer) {
        // The final 100% value is emitted before completion, so subscribers see a final result.
        this.progressSubject.onNext(SYNC_COMPLETED);
        this.progressSubject.onComplete();
        clearProgressObserver();
        this.syncListener.notifyCompleted();
        this.syncListener.notifyChanged();
    }

    /**
     * Each subscription starts its own sync, and nothing starts before someone subscribes.
     */
    public Flowable<AnnotationSyncResult> observeProgress(final boolean z, final boolean z2) {
        return Flowable.defer(() -> InstantSyncController.this.syncAndObserveProgress(z, z2));
    }

    public synchronized void attachProgressReporter(NativeServerDocumentLayer nativeServerDocumentLayer, NativeSyncRequestType nativeSyncRequestType, NativeProgressReporter nativeProgressReporter, NativeProgressReporter nativeProgressReporter2) {
        // A reporter is attached only when none is attached yet, or when the first reporter passed
        // is the one currently attached, which hands over to the second. Any other call is
        // ignored.
        if (this.progressReporter == null || this.progressReporter == nativeProgressReporter) {
            this.progressReporter = nativeProgressReporter2;
            this.progressObserver = new ProgressSubjectObserver(this.progressSubject);
            nativeProgressReporter2.addObserver(this.progressObserver);
            // Listen-for-changes requests do not trigger a change notification.
            if (nativeSyncRequestType != NativeSyncRequestType.LISTEN_FOR_CHANGES) {
                this.syncListener.notifyChanged();
            }
        }
    }

    public void onLayerUpdated(NativeServerDocumentLayer nativeServerDocumentLayer) {
        this.syncListener.notifyChanged();
    }

    public void applyServerChanges(NativeServerDocumentLayer nativeServerDocumentLayer, NativeServerChangeApplicator nativeServerChangeApplicator) {
        // The write lock is released in finally, even if applying throws. The native layer is told
        // only after unlock, along with whether the host listens for server changes.
        this.host.getDocumentLock().writeLock().lock();
        try {
            applyChanges(nativeServerChangeApplicator);
        } finally {
            this.host.getDocumentLock().writeLock().unlock();
        }
        this.descriptor.getNativeLayer().didRefreshAfterApplyingChanges(nativeServerChangeApplicator, this.host.isListeningToServerChanges());
    }

    private void applyChanges(NativeServerChangeApplicator nativeServerChangeApplicator) {
        synchronized (this.host.getAnnotationProvider()) {
            // The provider is reset before the changes are applied, and only the returned indices
            // are refreshed. A null result refreshes nothing.
            this.host.getAnnotationProvider().reset();
            HashSet<Integer> apply = nativeServerChangeApplicator.apply();
            if (apply != null) {
                this.host.getAnnotationProvider().refreshAnnotations(apply);
            }
        }
    }

    private synchronized void clearProgressObserver() {
        // Detaches only when both the reporter and the observer are set, but the subject is
        // replaced in every case.
        if (!(this.progressReporter == null || this.progressObserver == null)) {
            this.progressReporter.removeObserver(this.progressObserver);
            this.progressReporter = null;
            this.progressObserver = null;
        }
        this.progressSubject = io.reactivex.subjects.PublishSubject.create();
    }

    /**
     * Forwards only progress. Errors, cancellation and success are left to onSyncError and
     * onSyncCompleted, which terminate the subject.
     */
    private static class ProgressSubjectObserver extends NativeProgressObserver {

        private final Observer<AnnotationSyncResult> observable;

        ProgressSubjectObserver(Observer<AnnotationSyncResult> observer) {
            this.observable = observer;
        }

        @Override
        public void onError(NativeProgressReporter nativeProgressReporter, NativeInstantError nativeInstantError) {
        }

        @Override
        public void onCancellation(NativeProgressReporter nativeProgressReporter) {
        }

        @Override
        public void onProgress(NativeProgressReporter nativeProgressReporter) {
            this.observable.onNext(new AnnotationSyncResult((int) nativeProgressReporter.getCurrentProgress(), nativeProgressReporter.isInFinalState()));
        }

        @Override
        public void onSuccess(NativeProgressReporter nativeProgressReporter) {
        }
    }
}
