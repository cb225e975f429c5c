/*
 * Groups a collection of Activity2 items under an id with a count, with no validation. getItems
 * hands out a fresh ArrayList copy on each call, so callers cannot alter the stored collection
 * through it.
 */
package com.obroto.huddle.model;

import java.util.ArrayList;
import java.util.Collection;

public class ItemGroup implements Identifiable {
    private final Collection<Activity2> items;

    private final String id;

    private final int count;

    /**
     * The collection is stored as passed, so later changes the caller makes to it show up in
     * getItems, equals and hashCode.
     */
    public ItemGroup(Collection<Activity2> items, String id, int count) {
        this.items = items;
        this.id = id;
        this.count = count;
    }

    public ArrayList<Activity2> getItems() {
        return new ArrayList<>(items);
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || ItemGroup.class != other.getClass()) return false;
        ItemGroup check = (ItemGroup) other;
        if (check.count != count) return false;
        // Item equality follows the equals of whatever Collection type was passed in.
        if (items != null ? !items.equals(check.items) : check.items != null) return false;
        return id != null ? id.equals(check.id) : check.id == null;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public int hashCode() {
        int result = items != null ? items.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + count;
        return result;
    }
}
