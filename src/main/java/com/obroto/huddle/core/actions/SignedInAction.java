package com.obroto.huddle.core.actions;

import com.obroto.huddle.actions.Action;
import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Posted after sign-in. Checks the stored certificates for the signed-in user.
 */
public class SignedInAction extends Action {

    @Override
    public void execute(AppComponent3 graph) {
        graph.getLinkService().syncTasks();
    }
}
