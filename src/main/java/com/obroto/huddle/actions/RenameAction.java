/*
 * An action that, run against the component graph, hands itself to the notification service's
 * logout, which can read the optional name back through getName; equality and hashing go by that
 * name alone.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Logs the user out. {@code name} is the error URI the routing screen shows, or null.
 */
public class RenameAction extends Action {
    private final String name;

    /**
     * Delegates with a null name; Objects.equals and Objects.hash both accept null, so any two
     * actions built this way are equal.
     */
    public RenameAction() {
        this(null);
    }

    public RenameAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getNotificationService().logout(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RenameAction that = (RenameAction) o;
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }
}
