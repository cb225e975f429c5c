package com.pspdfkit.instant.state;

import android.support.annotation.NonNull;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.instant.client.AnnotationSyncResult;
import com.pspdfkit.instant.client.InstantClient;
import com.pspdfkit.instant.client.InstantDocumentDescriptor;
import com.pspdfkit.instant.listeners.InstantDocumentListener;

import io.reactivex.Flowable;

/**
 * Because this extends PdfDocument, an instant document can be passed anywhere a PdfDocument is
 * accepted. Every getter below is marked non-null. getDocumentState() returns one of the SyncState
 * values. When automatic syncing of local changes is delayed, or not happening at all, local
 * annotation changes only reach the server once syncAnnotationsAsync() is called.
 */
public interface InstantDocument extends PdfDocument {

    /**
     * Method will synchronize annotations with the server.
     *
     * @return Future with annotation changes.
     */
    @NonNull
    Flowable<AnnotationSyncResult> syncAnnotationsAsync();

    /**
     * Returns current instant document state. State can be any value from {@link SyncState}
     * enum
     */
    @NonNull
    SyncState getDocumentState();

    /**
     * Returns the {@link InstantClient} of this document.
     */
    @NonNull
    InstantClient getInstantClient();

    /**
     * Returns the {@link InstantDocumentDescriptor} of this instant document.
     */
    @NonNull
    InstantDocumentDescriptor getInstantDocumentDescriptor();

    /**
     * Add listeners which can be used to sync annotations and notify about state changes.
     */
    void addInstantDocumentListener(@NonNull InstantDocumentListener listener);

    /**
     * Remove previously registered listener.
     */
    void removeInstantDocumentListener(@NonNull InstantDocumentListener listener);

    /**
     * Set if document should listen to server changes even if no listeners are notified.
     *
     * @param listenToServerChanges set to true if you want to receive server changes. False otherwise.
     */
    void setListenToServerChanges(boolean listenToServerChanges);

    /**
     * Automatic syncing of local annotation changes can be delayed for some time.
     * If there is no automatic syncing happening you must call {@link #syncAnnotationsAsync()} to sync
     * annotation changes.
     *
     * @param delayForSyncingLocalChangesInMs time in milliseconds
     */
    void setDelayForSyncingLocalChanges(long delayForSyncingLocalChangesInMs);

    /**
     * Notify state that device connectivity changed.
     *
     * @param deviceIsOnline set to true to try to connect document to server. False if it shouldn't.
     */
    void notifyConnectivityChanged(boolean deviceIsOnline);
}
