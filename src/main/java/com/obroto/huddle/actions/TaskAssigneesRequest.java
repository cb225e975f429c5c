/*
 * An action carrying a task id and a link; execute hands it to the assignees handler's
 * onAssigneesRequested rather than to a service, and the handler reads both values through the
 * getters. Equality and hash use both fields, either of which may be null.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the assignees of the task {@code taskId} from {@code link}.
 */
public class TaskAssigneesRequest extends Action {
    private final String taskId;
    private final String link;

    public TaskAssigneesRequest(String taskId, String link) {
        this.taskId = taskId;
        this.link = link;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getLink() {
        return link;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getAssigneesHandler().onAssigneesRequested(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskAssigneesRequest that = (TaskAssigneesRequest) o;
        // Two requests for the same task with different links are not equal.
        return Objects.equals(taskId, that.taskId)
                && Objects.equals(link, that.link);
    }

    @Override
    public int hashCode() {
        return Objects.hash(taskId, link);
    }
}
