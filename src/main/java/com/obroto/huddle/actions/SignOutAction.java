package com.obroto.huddle.actions;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Posted by LogoutHandler with the token it is about to clear. Ends that session on the server.
 */
public class SignOutAction extends Action {
    private final String authToken;

    public SignOutAction(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getAvatarService().send(authToken);
    }
}
