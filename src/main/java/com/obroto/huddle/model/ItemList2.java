package com.obroto.huddle.model;

import java.util.ArrayList;

/**
 * A complete list of items (the to-do tasks), posted once every page has been read.
 */
public class ItemList2<T> {
    private final ArrayList<T> items;

    public ItemList2(ArrayList<T> items) {
        this.items = items;
    }

    public ArrayList<T> getItems() {
        return items;
    }
}
