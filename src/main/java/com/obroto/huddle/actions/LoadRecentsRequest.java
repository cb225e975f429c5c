/*
 * Having no fields, every instance equals every other, so repeated posts made while one is pending
 * are duplicates.
 */
package com.obroto.huddle.actions;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the recent items.
 */
public class LoadRecentsRequest extends Action {

    @Override
    public void execute(AppComponent3 graph) {
        graph.getSearchService().syncFolderList();
    }
}
