/*
 * Pairs a permissions link with a document id and passes itself to the photo service's
 * onTaskSetRequested, which reads both through the getters.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the teams and permissions of the document {@code documentId} from the permissions link.
 */
public class FetchFileTeams extends Action {
    private final String link;
    private final String documentId;

    /**
     * The link comes first and documentId second, which is the reverse of DocumentCommentsRequest.
     */
    public FetchFileTeams(String link, String documentId) {
        this.link = link;
        this.documentId = documentId;
    }

    public String getLink() {
        return link;
    }

    public String getDocumentId() {
        return documentId;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getPhotoService().onTaskSetRequested(this);
    }

    /**
     * Both fields must match for two requests to count as duplicates.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FetchFileTeams that = (FetchFileTeams) o;
        return Objects.equals(link, that.link)
                && Objects.equals(documentId, that.documentId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(link, documentId);
    }
}
