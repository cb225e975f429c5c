package com.pspdfkit.instant.state;

/**
 * Indicates the state of instant document.
 */
public enum SyncState {
    /**
     * Not sure about the current state.
     */
    UNKNOWN,
    /**
     * All annotation changes are synchronized to the server.
     */
    CLEAN,
    /**
     * Document has unsynchronized changes.
     */
    DIRTY,
    /**
     * Local changes are uploaded to the server.
     */
    SENDING_CHANGES,
    /**
     * Remote changes are downloaded from the server.
     */
    RECEIVING_CHANGES,
    /**
     * The document is in an invalid state.
     */
    INVALID
}
