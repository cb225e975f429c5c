/*
 * Wraps a User with a selection flag that starts false and is changed by the selection UI.
 */
package com.obroto.huddle.frontend.model;

import com.obroto.huddle.model.User;

import java.io.Serializable;

public class SelectableItem implements Serializable {

    private final User user;
    private boolean selected;

    public SelectableItem(User user) {
        this.user = user;
        this.selected = false;
    }

    public User getUser() {
        return user;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Equality and the hash both include the selection flag, so the same user selected and
     * unselected compares unequal. Toggling an item held in a hash-based collection changes its
     * hash, for example 31 * user.hashCode() + 1 when selected and + 0 when not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SelectableItem user1 = (SelectableItem) o;

        if (selected != user1.selected) {
            return false;
        }
        return user != null ? user.equals(user1.user) : user1.user == null;
    }

    @Override
    public int hashCode() {
        int result = user != null ? user.hashCode() : 0;
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }
}
