/*
 * Pairs a workspace name with its URL and passes itself to the chat service's fetchFolder, which
 * reads both through the getters.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the root folder of the workspace {@code name} from {@code url}.
 */
public class LoadWorkspaceCommand extends Action {
    private final String name;
    private final String url;

    public LoadWorkspaceCommand(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getChatService().fetchFolder(this);
    }

    /**
     * Both fields must match for a duplicate. The same URL under another name is a separate
     * request, and null fields match each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoadWorkspaceCommand that = (LoadWorkspaceCommand) o;
        return Objects.equals(name, that.name)
                && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, url);
    }
}
