package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

/**
 * The comments of one document: name is the document (the comments' parent) and pins the
 * comments. The array is kept as given.
 */
public class PinnedHosts {
    private final String name;

    private final Event[] pins;

    public PinnedHosts(String name, Event[] pins) throws IllegalDomainObjectException {
        AppHelpers.requireValues(name, pins);
        this.name = name;
        this.pins = pins;
    }

    public String getName() {
        return name;
    }

    public String getDocumentId() {
        return name;
    }

    public Event[] getPins() {
        return pins;
    }
}
