package com.obroto.huddle.actions;

/**
 * Cancels the running action equal to {@code command}, and lets an equal action run again.
 */
public class CommandCompletedEvent<T extends Action> {
    private final T command;

    public CommandCompletedEvent(T command) {
        this.command = command;
    }

    public T getCommand() {
        return command;
    }
}
