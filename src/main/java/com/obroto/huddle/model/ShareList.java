package com.obroto.huddle.model;

import android.util.Pair;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

import java.util.ArrayList;

/**
 * The teams that can see a document and their access. Name is the permissions link the list was
 * fetched from; entries pair each team with its access.
 */
public class ShareList {
    private final String name;

    private final ArrayList<Pair<Workspace, Access>> entries;

    public ShareList(String name, ArrayList<Pair<Workspace, Access>> entries) throws IllegalDomainObjectException {
        AppHelpers.requireValues(name, entries);
        this.name = name;
        this.entries = entries;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so sorting it reorders this list.
     */
    public ArrayList<Pair<Workspace, Access>> getEntries() {
        return entries;
    }
}
