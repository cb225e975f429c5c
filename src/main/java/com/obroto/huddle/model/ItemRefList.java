/*
 * Holds ItemRef entries sorted by DescendingIntComparator and gives typed access by index. noteAt
 * yields the Message and fileAt yields the Note, and each returns null when the entry at that
 * index has the other kind.
 */
package com.obroto.huddle.model;

import com.obroto.huddle.comparators.DescendingIntComparator;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ItemRefList implements Serializable {

    private final List<ItemRef> entries;

    public ItemRefList(List<ItemRef> entries) {
        // Sorts the caller's list in place and then keeps it.
        Collections.sort(entries, new DescendingIntComparator());
        this.entries = entries;
    }

    public int size() {
        return entries.size();
    }

    public Message noteAt(int index) {
        // An index outside 0 to size()-1 throws from List.get before the kind is checked.
        if (entries.get(index).getKind() != 0) {
            return null;
        } else {
            return (Message) entries.get(index).getValue();
        }
    }

    public Note fileAt(int index) {
        if (entries.get(index).getKind() != 1) {
            return null;
        } else {
            return (Note) entries.get(index).getValue();
        }
    }

    public int kindAt(int index) {
        return entries.get(index).getKind();
    }
}
