package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

/**
 * The assignees of one task, posted by TaskAssigneesHandler. The array is kept as given.
 */
public class TeamGroup {
    private final String taskId;

    private final User[] members;

    public TeamGroup(String taskId, User[] members) throws IllegalDomainObjectException {
        AppHelpers.requireValues(taskId, members);
        this.taskId = taskId;
        this.members = members;
    }

    public User[] getMembers() {
        return members;
    }
}
