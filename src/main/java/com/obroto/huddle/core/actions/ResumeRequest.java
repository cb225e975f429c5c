package com.obroto.huddle.core.actions;

import com.obroto.huddle.actions.Action;
import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Posted when the home screen resumes. Refreshes the unseen notification count.
 */
public class ResumeRequest extends Action {

    @Override
    public void execute(AppComponent3 graph) {
        graph.getSettingsService().refresh();
    }
}
