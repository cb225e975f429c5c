/*
 * Wraps one document id and hands itself to the group service's download method.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Downloads the content of the document {@code huddleId} so it can be opened in another app.
 */
public class ArchiveAction extends Action {
    private final String huddleId;

    public ArchiveAction(String huddleId) {
        this.huddleId = huddleId;
    }

    public String getHuddleId() {
        return huddleId;
    }

    /**
     * Declares Exception because the download call may throw. Any exception passes up to whoever
     * runs the action.
     */
    @Override
    public void execute(AppComponent3 graph) throws Exception {
        graph.getGroupService().download(this);
    }

    /**
     * Equal ids make two downloads duplicates, and hashCode uses the same single field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArchiveAction that = (ArchiveAction) o;
        return Objects.equals(huddleId, that.huddleId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(huddleId);
    }
}
