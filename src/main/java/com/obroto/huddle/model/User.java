/*
 * Holds a user's identity (id, name, avatar), checked non-null at construction, plus optional
 * profile, email and role, which only the longer constructor sets, and mutable selection flags.
 * Several accessors return the same field under different names. Equality and hashing use only the
 * three identity fields.
 */
package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

import java.io.Serializable;

/**
 * A person: id is the self link, name the shown name and avatar the avatar link. The user table
 * stores name under getPrimaryEmail and avatar under getDisplayName. Enabled and pending are the
 * assignee selection state of a task edit and take no part in equality.
 */
public class User extends Resource implements Identifiable, Serializable {
    private final String identifier;

    private final String name;

    private final String avatar;

    private String profile;

    private String email;

    private String role;

    private boolean pending;

    /**
     * AppHelpers.requireValues throws IllegalDomainObjectException on the first null of the three,
     * so every User has non-null identity fields, which equals and hashCode dereference without
     * checks.
     */
    public User(String identifier, String name, String avatar) throws IllegalDomainObjectException {
        AppHelpers.requireValues(identifier, name, avatar);
        this.identifier = identifier;
        this.name = name;
        this.avatar = avatar;
    }

    /**
     * Delegates first, so the null check runs before the optional fields are set; profile, email
     * and role may themselves be null.
     */
    public User(String identifier,
                String name,
                String avatar,
                String profile,
                String email,
                String role) throws IllegalDomainObjectException {
        this(identifier, name, avatar);
        this.profile = profile;
        this.email = email;
        this.role = role;
    }

    @Override
    public String getId() {
        return identifier;
    }

    public String getPrimaryEmail() {
        return name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getLabel() {
        return name;
    }

    public String getDisplayName() {
        return avatar;
    }

    public String getUrl() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    /**
     * Null when the three-argument constructor built this user.
     */
    public String getRole() {
        return role;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets the same inherited flag as setEnabled.
     */
    public void setEnabled2(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Exact class comparison rather than instanceof, so an instance of a subclass never equals
        // a User and equals stays symmetric.
        if (other == null || User.class != other.getClass()) return false;
        User check = (User) other;
        // profile, email and role are ignored as well, so two Users that differ only there are
        // equal.
        if (!identifier.equals(check.identifier)) return false;
        if (!name.equals(check.name)) return false;
        return avatar.equals(check.avatar);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the multiplier 31, so equal Users always
        // hash alike.
        int result = identifier.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + avatar.hashCode();
        return result;
    }
}
