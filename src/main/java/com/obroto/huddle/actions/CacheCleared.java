package com.obroto.huddle.actions;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Empties the local caches once, after the first profile load.
 */
public class CacheCleared extends Action {

    @Override
    public void execute(AppComponent3 graph) {
        graph.getCommentService().clearAll();
    }
}
