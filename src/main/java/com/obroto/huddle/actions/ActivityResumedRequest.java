package com.obroto.huddle.actions;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Posted on every activity resume. Asks VersionCheckHandler whether a newer app version exists.
 */
public class ActivityResumedRequest extends Action {

    @Override
    public void execute(AppComponent3 graph) {
        graph.getMediaService().checkForUpdate();
    }
}
