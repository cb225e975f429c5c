/*
 * Wraps a list of NotificationItem sorted with ReverseStringComparator at construction; equality
 * and hash come from the list itself, so they depend on its order.
 */
package com.obroto.huddle.model;

import com.obroto.huddle.comparators.ReverseStringComparator;

import java.util.Collections;
import java.util.List;

public class ItemList {

    private final List<NotificationItem> items;

    public ItemList(List<NotificationItem> items) {
        // Sorts the caller's list in place and keeps that same list, so the caller sees the new
        // order and any later change to it shows through getItems.
        Collections.sort(items, new ReverseStringComparator());
        this.items = items;
    }

    public List<NotificationItem> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItemList itemList = (ItemList) o;

        return items != null ? items.equals(itemList.items) : itemList.items == null;
    }

    @Override
    public int hashCode() {
        return items != null ? items.hashCode() : 0;
    }

}
