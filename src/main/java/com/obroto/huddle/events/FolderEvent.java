package com.obroto.huddle.events;

import com.obroto.huddle.g.d.revocations.FolderOutcome;
import com.obroto.huddle.model.ItemBundle;

/**
 * Outcomes of folder loads and folder creation.
 */
public class FolderEvent {

    /**
     * Base for the outcomes of loading one folder by id.
     */
    public abstract static class FolderScopedEvent {
        private final String folderId;

        protected FolderScopedEvent(String folderId) {
            this.folderId = folderId;
        }

        public String getFolderId() {
            return folderId;
        }
    }

    /**
     * A folder load failed without a 403 or 410.
     */
    public static class FolderFailed extends FolderScopedEvent {
        private final NetworkError error;

        public FolderFailed(String folderId, NetworkError error) {
            super(folderId);
            this.error = error;
        }

        public NetworkError getError() {
            return error;
        }
    }

    /**
     * The folder answered 403.
     */
    public static class FolderForbidden extends FolderScopedEvent {
        public FolderForbidden(String folderId) {
            super(folderId);
        }
    }

    /**
     * The folder answered 410.
     */
    public static class FolderDeletedEvent extends FolderScopedEvent {
        public FolderDeletedEvent(String folderId) {
            super(folderId);
        }
    }

    /**
     * A workspace root folder load failed without a 403 or 410; keyed like the other root
     * outcomes.
     */
    public static class FolderError extends FolderOutcome {
        private final NetworkError error;

        public FolderError(String folderId, NetworkError error) {
            super(folderId);
            this.error = error;
        }

        public NetworkError getError() {
            return error;
        }
    }

    /**
     * The new folder was created; carries it as the server returned it.
     */
    public static class SubfolderCreatedEvent {
        private final ItemBundle bundle;

        public SubfolderCreatedEvent(ItemBundle bundle) {
            this.bundle = bundle;
        }

        public ItemBundle getBundle() {
            return bundle;
        }
    }

    /**
     * Posted on a 409: a folder of that name already exists.
     */
    public static class FolderCreateStartedEvent {
    }

    /**
     * Folder creation failed with the given status code (403, 410, or 500 for anything else).
     */
    public static class FolderCreateFailedEvent {
        private final int statusCode;

        public FolderCreateFailedEvent(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
