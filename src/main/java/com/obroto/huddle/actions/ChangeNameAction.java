/*
 * Hands itself to the invite service's loadComments, which reads both strings back through the
 * getters instead of taking separate arguments.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Posts the comment {@code firstName} to the task {@code lastName}, then reloads its comments.
 */
public class ChangeNameAction extends Action {
    private final String firstName;
    private final String lastName;

    public ChangeNameAction(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getInviteService().loadComments(this);
    }

    /**
     * Both strings must match for a duplicate. The same comment text posted twice to the same task
     * while the first is pending counts once, but the same text posted to another task does not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChangeNameAction that = (ChangeNameAction) o;
        return Objects.equals(firstName, that.firstName)
                && Objects.equals(lastName, that.lastName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(firstName, lastName);
    }
}
