/*
 * Gathers every field of a task form into one action and hands itself to the upload service's
 * saveTask, which reads the values through the getters. The constructor fixes eight fields, and
 * the two edit-mode links are set afterwards through setters. Equality covers all ten fields, so
 * only an identical form posted again counts as a duplicate.
 */
package com.obroto.huddle.actions;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import com.obroto.huddle.frontend.fragments.BaseTaskFragment.TaskMode;
import com.obroto.huddle.infrastructure.AppComponent3;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.User;

/**
 * Adds or edits a task. The getters keep the names TaskSaveHandler reads: {@code location} holds
 * the task description, {@code id} the status, {@code status} the workspace, {@code startDate}
 * the due date and {@code endDate} the planned start date. In edit mode {@code description} holds
 * the update link and {@code summary} the task's self link.
 */
public class MeetingAction extends Action {
    private final String title;
    private final String location;
    private final String id;
    private final Date startDate;
    private final Date endDate;
    private final Choice status;
    /**
     * Keeps the list reference exactly as passed in, so changes the caller makes to it later show
     * through getParticipants.
     */
    private final List<User> participants;
    private final TaskMode origin;
    /**
     * These two fields are not final and stay null until set. Only setDescription and setSummary
     * change them.
     */
    private String description;
    private String summary;

    /**
     * Takes eight values in the order title, location, id, start date, end date, status,
     * participants, origin. Three are Strings and two are Dates, so swapping arguments of the same
     * type still compiles.
     */
    public MeetingAction(String title, String location, String id, Date startDate, Date endDate,
                         Choice status, List<User> participants, TaskMode origin) {
        this.title = title;
        this.location = location;
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.status = status;
        this.participants = participants;
        this.origin = origin;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getId() {
        return id;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Choice getStatus() {
        return status;
    }

    public List<User> getParticipants() {
        return participants;
    }

    public TaskMode getOrigin() {
        return origin;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Call this before the action is posted, because equals and hashCode read this field and
     * setting it afterwards changes the action's hash.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getUploadService().saveTask(this);
    }

    /**
     * Dates use Date.equals, so they must match to the millisecond. Participants use List.equals,
     * which compares element by element and in order. origin is compared with ==.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MeetingAction that = (MeetingAction) o;
        return Objects.equals(title, that.title)
                && Objects.equals(location, that.location)
                && Objects.equals(id, that.id)
                && Objects.equals(startDate, that.startDate)
                && Objects.equals(endDate, that.endDate)
                && Objects.equals(status, that.status)
                && Objects.equals(participants, that.participants)
                && origin == that.origin
                && Objects.equals(description, that.description)
                && Objects.equals(summary, that.summary);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, location, id, startDate, endDate, status, participants, origin,
                description, summary);
    }
}
