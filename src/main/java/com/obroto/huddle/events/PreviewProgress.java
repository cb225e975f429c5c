package com.obroto.huddle.events;

/**
 * Download progress, in percent, of one version of a document's preview.
 */
public class PreviewProgress {
    private final String documentId;
    private final int level;
    private final int progress;

    public PreviewProgress(String documentId, int level, int progress) {
        this.documentId = documentId;
        this.level = level;
        this.progress = progress;
    }

    public String getDocumentId() {
        return documentId;
    }

    /** The document version. */
    public int getLevel() {
        return level;
    }

    public int getProgress() {
        return progress;
    }
}
