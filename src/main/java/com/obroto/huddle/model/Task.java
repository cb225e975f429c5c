package com.obroto.huddle.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A to-do task, filled field by field by the task parser. The names do not match the data (see
 * TaskParser2): taskId holds the title, title the description, link the type, description the
 * status (NotStarted, InProgress or Complete), position the comment count, state the parent
 * workspace and category the latest comment. Dates: startDate is "updated", dueDate "completed",
 * completedAt "plannedStartDate" and updatedAt "dueDate". Properties are the task's links by rel,
 * members its actors and userGroups its assignments (null when the task came without them).
 * Sent through Intents as Serializable and to the widget through Gson.
 */
public class Task implements Serializable {
    private String taskId;

    private String title;

    private String link;

    private List<LabelValue2> properties;

    private List<User> members;

    private String description;

    private Date createdAt;

    private Date startDate;

    private Date dueDate;

    private Date completedAt;

    private Date updatedAt;

    private ArrayList<UserGroup> userGroups;

    private int position;

    private Choice state;

    private Event category;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<LabelValue2> getProperties() {
        return properties;
    }

    public void setProperties(List<LabelValue2> properties) {
        this.properties = properties;
    }

    public List<User> getMembers() {
        return members;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The status text, the same value as getDescription. */
    public String getStatus() {
        return description;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getCompletedAt() {
        return completedAt;
    }

    public void setCompletedAt(Date completedAt) {
        this.completedAt = completedAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public ArrayList<UserGroup> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(ArrayList<UserGroup> userGroups) {
        this.userGroups = userGroups;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Choice getState() {
        return state;
    }

    public void setState(Choice state) {
        this.state = state;
    }

    public Event getCategory() {
        return category;
    }

    public void setCategory(Event category) {
        this.category = category;
    }

    /** The first actor whose role is "owner", or null. */
    public User getOwner() {
        for (User member : members) {
            if ("owner".equals(member.getRole())) {
                return member;
            }
        }
        return null;
    }

    /** The users of every assignment, in order; empty when there are none. */
    public List<User> getAssignees() {
        List<User> assignees = new ArrayList<>();
        if (userGroups != null) {
            for (UserGroup group : userGroups) {
                assignees.addAll(group.getUsers());
            }
        }
        return assignees;
    }

    public String getSelfLink() {
        return linkFor("self");
    }

    public String getCommentsLink() {
        return linkFor("comments");
    }

    public String getAssigneesLink() {
        return linkFor("assignees");
    }

    public String getUpdateTaskLink() {
        return linkFor("update");
    }

    // The href of the last link with this rel, or null.
    private String linkFor(String rel) {
        String href = null;
        for (LabelValue2 property : properties) {
            if (rel.equals(property.getLabel())) {
                href = property.getValue();
            }
        }
        return href;
    }
}
