package com.obroto.huddle.model;

/**
 * A team's access to a document or folder.
 */
public enum Access {
    NONE,
    READ,
    EDIT
}
