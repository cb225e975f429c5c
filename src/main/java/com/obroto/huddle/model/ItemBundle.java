package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

/**
 * A folder with its contents: the head is the folder itself, items its sub-folders and extras
 * its documents. The arrays are kept as given.
 */
public class ItemBundle {
    private final Note head;

    private final Note[] items;

    private final Message[] extras;

    public ItemBundle(Note head, Note[] items, Message[] extras) throws IllegalDomainObjectException {
        AppHelpers.requireValues(head, items, extras);
        this.head = head;
        this.items = items;
        this.extras = extras;
    }

    public Note getHead() {
        return head;
    }

    public Note[] getItems() {
        return items;
    }

    public Message[] getExtras() {
        return extras;
    }

    /** True when the folder holds neither sub-folders nor documents. */
    public boolean isEmpty() {
        return items.length == 0 && extras.length == 0;
    }
}
