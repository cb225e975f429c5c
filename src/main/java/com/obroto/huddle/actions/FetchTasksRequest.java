/*
 * Carries only a refresh flag. execute calls loadTodoTasks with no arguments, so the flag never
 * reaches the handler.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the to-do task list.
 */
public class FetchTasksRequest extends Action {
    private final boolean refresh;

    public FetchTasksRequest(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getWidgetService().loadTodoTasks();
    }

    /**
     * The flag affects equality alone, so a refresh request and a non-refresh request are not
     * duplicates of each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FetchTasksRequest that = (FetchTasksRequest) o;
        return refresh == that.refresh;
    }

    @Override
    public int hashCode() {
        return Objects.hash(refresh);
    }
}
