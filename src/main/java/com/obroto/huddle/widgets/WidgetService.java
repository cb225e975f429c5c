/*
 * Gives each tasks widget list a TasksRemoteViewsFactory built from the binding intent's task list
 * and filter extras.
 */
package com.obroto.huddle.widgets;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new TasksRemoteViewsFactory(this.getApplicationContext(), intent);
    }

}
