/*
 * Wraps a single document id and passes itself to the member service's deleteDocument method,
 * which reads the id through getDocumentId.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Removes the bookmark {@code documentId}.
 */
public class DeleteDocumentRequest extends Action {
    private final String documentId;

    public DeleteDocumentRequest(String documentId) {
        this.documentId = documentId;
    }

    public String getDocumentId() {
        return documentId;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getMemberService().deleteDocument(this);
    }

    /**
     * Two requests for the same id are duplicates, so removing one bookmark twice in a row while
     * the first is pending runs only once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeleteDocumentRequest that = (DeleteDocumentRequest) o;
        return Objects.equals(documentId, that.documentId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(documentId);
    }
}
