package com.obroto.huddle.actions;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the profile and workspace list.
 */
public class RefreshAction extends Action {

    @Override
    public void execute(AppComponent3 graph) {
        graph.getFileService().loadEntry();
    }
}
