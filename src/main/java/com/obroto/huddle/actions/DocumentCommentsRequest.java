/*
 * Pairs a task id with a comments link and passes itself to the badge service's
 * onDocumentCommentsRequested, which reads both through the getters.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the comments of the task {@code documentId} from the comments link.
 */
public class DocumentCommentsRequest extends Action {
    private final String documentId;
    private final String link;

    public DocumentCommentsRequest(String documentId, String link) {
        this.documentId = documentId;
        this.link = link;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getLink() {
        return link;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getBadgeService().onDocumentCommentsRequested(this);
    }

    /**
     * Both the id and the link must match for a duplicate. For example, two requests with id "7"
     * but different links are separate loads, while an identical pair posted again before the
     * first finishes counts once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DocumentCommentsRequest that = (DocumentCommentsRequest) o;
        return Objects.equals(documentId, that.documentId)
                && Objects.equals(link, that.link);
    }

    @Override
    public int hashCode() {
        return Objects.hash(documentId, link);
    }
}
