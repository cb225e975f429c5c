package com.obroto.huddle.infrastructure;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.obroto.huddle.actions.Action;
import com.obroto.huddle.actions.CommandCompletedEvent;
import com.obroto.huddle.actions.DeleteAction;
import com.obroto.huddle.handlers.CancellationFlag;

import timber.log.Timber;

/**
 * Runs each posted Action at most once at a time: an Action equal to one already in
 * pendingCommands is dropped, not queued. Key equality decides what counts as a duplicate.
 */
public class CommandDispatcher {
    private final Map<Action, CancellationFlag> pendingCommands = Collections.synchronizedMap(new HashMap<>());
    private final BoundedLifoDeque<DeleteAction> avatarRequestQueue = new BoundedLifoDeque<>(32);
    private final AppComponent3 graph;
    private final EventBusWrapper eventBus;

    public CommandDispatcher(AppComponent3 graph) {
        this.graph = graph;
        eventBus = graph.getDispatcher();
        eventBus.register(this);
    }

    public void onEventAsync(Action action) {

        System.nanoTime();
        String commandName = action.getClass().getSimpleName();
        if (action instanceof DeleteAction) {
            // Avatar requests are queued and handled one at a time through a drain event
            DeleteAction incomingRequestAvatarCommand = (DeleteAction) action;
            // Each push posts one drain event, and each drain event takes at most one request, so
            // pushes and drains stay paired.
            avatarRequestQueue.push(incomingRequestAvatarCommand);
            eventBus.post(new QueueDrainEvent());
            return;
        }

        // Insert a flag for this new command. If we have a request in flight all other requests of the same command will be ignored
        // until the initial request is complete. At that time, we remove that flag and subsequent requests will be allowed.
        synchronized (pendingCommands) {
            if (pendingCommands.containsKey(action)) {
                return;
            }
            pendingCommands.put(action, action.createCancellationFlag());
        }

        try {
            action.execute(this.graph);
        } catch (Exception e) {
            Timber.e(e, "Executing Command: %s threw a exception", commandName);
        }

        // Runs whether or not execute threw, because Exceptions are caught above. An equal Action
        // can then run again.
        pendingCommands.remove(action);
        System.nanoTime();
    }


    public void onEventAsync(QueueDrainEvent _event) {
        DeleteAction immutableRequestCommand = this.avatarRequestQueue.pollFirst();
        if (immutableRequestCommand == null) {
            return;
        }

        // An equal request still pending is dropped here rather than put back on the queue.
        synchronized (this.pendingCommands) {
            if (this.pendingCommands.containsKey(immutableRequestCommand)) {
                return;
            }

            this.pendingCommands.put(immutableRequestCommand, immutableRequestCommand.createCancellationFlag());
        }

        try {
            immutableRequestCommand.execute(this.graph);
        } catch (Exception e) {
            Timber.e(e, "Handling RequestAvatarCommand threw a exception");
        }
        this.pendingCommands.remove(immutableRequestCommand);
    }


    public void onEventAsync(CommandCompletedEvent event) {
        Action command = event.getCommand();
        // Removing the entry lets a new equal Action run even before the original's execute
        // returns. Cancel is applied only to a flag still pending.
        CancellationFlag cancellationFlag = pendingCommands.remove(command);
        if (cancellationFlag != null) {
            cancellationFlag.cancel();
        }
    }

    /**
     * Marker event. Its type alone routes it to the drain handler.
     */
    static class QueueDrainEvent {

    }
}
