/*
 * Pairs either a Message (kind 0) or a Note (kind 1) with an int position; readers check the kind
 * to know which cast of getValue is valid.
 */
package com.obroto.huddle.model;

import java.io.Serializable;

public class ItemRef implements Serializable {

    private final int kind;
    private final Object value;
    private final int position;

    public ItemRef(Message message, int i) {
        value = message;
        position = i;
        kind = 0;
    }

    public ItemRef(Note file, int i) {
        value = file;
        position = i;
        kind = 1;
    }

    public Object getValue() {
        return value;
    }

    public int getPosition() {
        return position;
    }

    public int getKind() {
        return kind;
    }
}
