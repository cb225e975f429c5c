package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

import java.util.List;

/**
 * A team: id is the self link, name the title, members its users (kept apart in the database)
 * and visibility the team type.
 */
public class Workspace implements Identifiable {

    public enum Visibility {
        MANAGERS,
        MEMBERS,
        DEFAULT
    }

    private final String identifier;

    private final String name;

    private List<User> members;

    private final Visibility visibility;

    public Workspace(String identifier, String name, List<User> members, Visibility visibility) throws IllegalDomainObjectException {
        AppHelpers.requireValues(identifier, name, members, visibility);
        this.identifier = identifier;
        this.name = name;
        this.members = members;
        this.visibility = visibility;
    }

    @Override
    public String getId() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself.
     */
    public List<User> getMembers() {
        return members;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }

    public Visibility getVisibility() {
        return visibility;
    }
}
