/*
 * Holds a document id and an approve URL, and passes itself to the socket service's approve
 * method, which reads both through the getters.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Approves a document by posting to the approve URL.
 */
public class ApprovalRequest extends Action {
    private final String documentId;
    private final String url;

    public ApprovalRequest(String documentId, String url) {
        this.documentId = documentId;
        this.url = url;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getSocketService().approve(this);
    }

    /**
     * Two requests are duplicates only when the document id and the URL both match, so the same
     * document with another URL is a separate request.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ApprovalRequest that = (ApprovalRequest) o;
        return Objects.equals(documentId, that.documentId)
                && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(documentId, url);
    }
}
