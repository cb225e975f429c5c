package com.obroto.huddle.domain.events.preview;

import com.obroto.huddle.events.NetworkError;

/**
 * The preview of one version of a document could not be fetched.
 */
public class PreviewFailure {
    private final String documentId;
    private final int level;
    private final NetworkError error;

    public PreviewFailure(String documentId, int level, NetworkError error) {
        this.documentId = documentId;
        this.level = level;
        this.error = error;
    }

    public String getDocumentId() {
        return documentId;
    }

    /** The document version. */
    public int getLevel() {
        return level;
    }

    public NetworkError getError() {
        return error;
    }
}
