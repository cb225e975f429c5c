package com.obroto.huddle.domain.events.preview;

/**
 * The server has no preview for this version of the document (yet).
 */
public class PreviewNotReady {
    private final String documentId;
    private final int level;

    public PreviewNotReady(String documentId, int level) {
        this.documentId = documentId;
        this.level = level;
    }

    public String getDocumentId() {
        return documentId;
    }

    /** The document version. */
    public int getLevel() {
        return level;
    }
}
