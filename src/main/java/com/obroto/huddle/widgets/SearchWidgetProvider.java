package com.obroto.huddle.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.activities.RoutingActivity;

/**
 * Home-screen search widget; every instance gets the same layout and the same tap target.
 */
public class SearchWidgetProvider extends AppWidgetProvider {

    public static String searchWidgetUri = "search_widget";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; i++) {

            int appWidgetId = appWidgetIds[i];
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_search);

            // Create an intent that opens the routing activity when the search box is tapped
            Intent intent = RoutingActivity.createErrorIntent(context, null);
            // Tags the launch with the "search_widget" URI, the same literal as searchWidgetUri,
            // so the two must stay in sync.
            intent.setData(Uri.parse("search_widget"));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            // Request code 0 and an identical intent for every id, so all instances share one
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

            // Bind on click event to pending intent
            views.setOnClickPendingIntent(R.id.search_widget_edit, pendingIntent);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
