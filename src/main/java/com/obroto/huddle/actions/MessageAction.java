/*
 * Pairs a document id with a comments link and passes itself to the user service's fetch, which
 * reads both through getHuddleId and getBody.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the comments of the document {@code huddleId} from the comments link {@code body}.
 */
public class MessageAction extends Action {
    private final String huddleId;
    private final String body;

    public MessageAction(String huddleId, String body) {
        this.huddleId = huddleId;
        this.body = body;
    }

    public String getHuddleId() {
        return huddleId;
    }

    public String getBody() {
        return body;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getUserService().fetch(this);
    }

    /**
     * Two loads count as duplicates only when the id and the link both match. For example, the
     * same id with a different link runs as a separate load.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageAction that = (MessageAction) o;
        return Objects.equals(huddleId, that.huddleId)
                && Objects.equals(body, that.body);
    }

    @Override
    public int hashCode() {
        return Objects.hash(huddleId, body);
    }
}
