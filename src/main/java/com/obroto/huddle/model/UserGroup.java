package com.obroto.huddle.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One assignment of a task: the users it assigns.
 */
public class UserGroup implements Serializable {
    private ArrayList<User> users;

    public ArrayList<User> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }
}
