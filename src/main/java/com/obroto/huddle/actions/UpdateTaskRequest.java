/*
 * An action carrying a task status change along with the fields sent with it; execute passes it to
 * the calendar service's updateStatus. One constructor takes every value directly and leaves
 * oldStatus null. The other copies the values from a Task, mapping its getters onto different
 * fields. All seven fields count in equality and hashing, including oldStatus, which has no
 * getter.
 */
package com.obroto.huddle.actions;

import java.util.Date;
import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;
import com.obroto.huddle.model.Task;

/**
 * Changes a task's status. {@code taskId} is the task's self link; the title, description and
 * dates are sent along with the new status.
 */
public class UpdateTaskRequest extends Action {
    private final String taskId;
    private final String status;
    private final String title;
    private final String description;
    /**
     * The Date objects are stored and returned as given, not copied, so a caller that later
     * changes one changes this request and its equality.
     */
    private final Date dueDate;
    private final Date startDate;
    private final String oldStatus;

    public UpdateTaskRequest(String taskId, String status, String title, String description,
                             Date dueDate, Date startDate) {
        this.taskId = taskId;
        this.status = status;
        this.title = title;
        this.description = description;
        this.dueDate = dueDate;
        this.startDate = startDate;
        // Because oldStatus is null here, a request from this constructor equals one built from a
        // Task only if that one was given a null oldStatus.
        this.oldStatus = null;
    }

    /**
     * From the task list. The task's getTaskId() holds its title, getTitle() its description
     * and getCompletedAt() its planned start date.
     */
    public UpdateTaskRequest(Task task, String status, String oldStatus, Date dueDate) {
        // The self link, not getTaskId, becomes taskId. The task must be non-null, or this line
        // throws NullPointerException.
        this.taskId = task.getSelfLink();
        this.status = status;
        this.title = task.getTaskId();
        this.description = task.getTitle();
        this.dueDate = dueDate;
        this.startDate = task.getCompletedAt();
        this.oldStatus = oldStatus;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getCalendarService().updateStatus(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UpdateTaskRequest that = (UpdateTaskRequest) o;
        return Objects.equals(taskId, that.taskId)
                && Objects.equals(status, that.status)
                && Objects.equals(title, that.title)
                && Objects.equals(description, that.description)
                && Objects.equals(dueDate, that.dueDate)
                && Objects.equals(startDate, that.startDate)
                && Objects.equals(oldStatus, that.oldStatus);
    }

    @Override
    public int hashCode() {
        return Objects.hash(taskId, status, title, description, dueDate, startDate, oldStatus);
    }
}
