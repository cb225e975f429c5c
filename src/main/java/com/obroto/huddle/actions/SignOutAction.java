package com.obroto.huddle.actions;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Posted by LogoutHandler. Ends the session on the server.
 */
public class SignOutAction extends Action {

    @Override
    public void execute(AppComponent3 graph) {
        graph.getAvatarService().send();
    }
}
