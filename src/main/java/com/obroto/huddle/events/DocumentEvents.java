package com.obroto.huddle.events;

import com.obroto.huddle.model.Message;

/**
 * Outcomes of document requests. Each event names the document id it is about, so screens can
 * ignore events for other documents.
 */
public class DocumentEvents {

    /**
     * The server answered 410: the document is gone.
     */
    public static class DocumentDeletedEvent {
        private final String documentId;

        public DocumentDeletedEvent(String documentId) {
            this.documentId = documentId;
        }

        public String getDocumentId() {
            return documentId;
        }
    }

    /**
     * The server answered 403: the user may no longer see the document.
     */
    public static class DocumentPermissionLostEvent {
        private final String documentId;

        public DocumentPermissionLostEvent(String documentId) {
            this.documentId = documentId;
        }

        public String getDocumentId() {
            return documentId;
        }
    }

    /**
     * The document itself could not be loaded.
     */
    public static class DocumentError {
        private final String documentId;
        private final NetworkError error;

        public DocumentError(String documentId, NetworkError error) {
            this.documentId = documentId;
            this.error = error;
        }

        public String getDocumentId() {
            return documentId;
        }

        public NetworkError getError() {
            return error;
        }
    }

    /**
     * The document's comments could not be loaded.
     */
    public static class CommentsErrorEvent {
        private final String documentId;
        private final NetworkError error;

        public CommentsErrorEvent(String documentId, NetworkError error) {
            this.documentId = documentId;
            this.error = error;
        }

        public String getDocumentId() {
            return documentId;
        }

        public NetworkError getError() {
            return error;
        }
    }

    /**
     * A new comment could not be posted.
     */
    public static class CommentPostFailedEvent {
        private final String documentId;

        public CommentPostFailedEvent(String documentId) {
            this.documentId = documentId;
        }

        public String getDocumentId() {
            return documentId;
        }
    }

    /**
     * The document's content is on disk and can be opened in another app.
     */
    public static class DocumentReady {
        private final Message document;
        private final String path;
        private String decryptedPath;

        public DocumentReady(Message document, String path) {
            this.document = document;
            this.path = path;
        }

        public void setDecryptedPath(String decryptedPath) {
            this.decryptedPath = decryptedPath;
        }

        public String getDocumentId() {
            return document.getId();
        }

        /**
         * The stored file is encrypted; once the decrypted copy is set, that copy is the one
         * another app can read.
         */
        public String getPath() {
            return decryptedPath != null ? decryptedPath : path;
        }

        /** The document's MIME type. */
        public String getToken() {
            return document.getToken();
        }

        public int getCode() {
            return document.getCode();
        }
    }

    /**
     * The document's content could not be had.
     */
    public static class DocumentNotFound {
        private final String documentId;

        public DocumentNotFound(String documentId) {
            this.documentId = documentId;
        }

        public String getDocumentId() {
            return documentId;
        }
    }
}
