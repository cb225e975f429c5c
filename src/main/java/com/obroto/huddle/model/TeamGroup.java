package com.obroto.huddle.model;

import android.support.v4.media.session.MediaSessionCompat;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;

/**
 * The assignees of one task, posted by TaskAssigneesHandler. The array is kept as given.
 */
public class TeamGroup {
    private final String taskId;

    private final User[] members;

    public TeamGroup(String taskId, User[] members) throws IllegalDomainObjectException {
        MediaSessionCompat.requireValues(taskId, members);
        this.taskId = taskId;
        this.members = members;
    }

    public User[] getMembers() {
        return members;
    }
}
