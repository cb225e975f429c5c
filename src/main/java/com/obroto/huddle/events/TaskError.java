package com.obroto.huddle.events;

/**
 * A task's attachments could not be loaded.
 */
public class TaskError {
    private final NetworkError error;

    public TaskError(NetworkError error) {
        this.error = error;
    }
}
