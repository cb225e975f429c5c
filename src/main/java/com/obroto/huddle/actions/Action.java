package com.obroto.huddle.actions;

import com.obroto.huddle.handlers.CancellationFlag;
import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * A request posted on the event bus and run by CommandDispatcher on a background thread.
 * Equal actions count as duplicates. Without fields of its own, an action equals any other
 * action of the same class; actions with fields compare them.
 */
public abstract class Action {
    private CancellationFlag cancellationFlag;

    /**
     * Calls the one handler this action is for.
     */
    public abstract void execute(AppComponent3 graph) throws Exception;

    /**
     * Gives this action a new flag, which CommandDispatcher keeps to cancel the running action.
     */
    public CancellationFlag createCancellationFlag() {
        cancellationFlag = new CancellationFlag();
        return cancellationFlag;
    }

    public CancellationFlag getCancellationFlag() {
        return cancellationFlag;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass());
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
