/*
 * Groups the parts of one cached task into one object; only the metadata and the comments have
 * getters, and each list is stored by reference as passed.
 */
package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

import java.util.List;

/**
 * A task as rebuilt from the caches: its metadata, owner, assignees, attachments and comments.
 */
public class ItemDetails {
    private final FileItem item;

    private final User owner;

    private final List<User> members;

    /**
     * Attachments are held as Profile objects and comments as Event objects.
     */
    private final List<Profile> attachments;

    private final List<Event> categories;

    public ItemDetails(FileItem item,
                       User owner,
                       List<User> members,
                       List<Profile> attachments,
                       List<Event> categories) throws IllegalDomainObjectException {
        // All five parts, lists included, go to AppHelpers.requireValues before anything is
        // stored.
        AppHelpers.requireValues(item, owner, members, attachments, categories);
        this.item = item;
        this.owner = owner;
        this.members = members;
        this.attachments = attachments;
        this.categories = categories;
    }

    public FileItem getItem() {
        return item;
    }

    /** The task's comments. */
    public List<Event> getCategories() {
        return categories;
    }
}
