package com.obroto.huddle.frontend.activities;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.obroto.huddle.R;
import com.obroto.huddle.widgets.WidgetUpdateService;

/**
 * Settings of the tasks widget: which statuses it lists. The choices are kept in the preferences
 * that TaskWidgetBroadcaster reads. It is also the widget's configure activity: a widget set up
 * here is marked active (TasksWidgetProvider.onDeleted clears it) and drawn.
 */
public class WidgetConfigActivity extends AbstractHuddleHandlerActivity {

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_config);
        prefs = getSharedPreferences("HuddleSharedPreferences", Context.MODE_PRIVATE);

        final CheckBox notStarted = (CheckBox) findViewById(R.id.widget_config_not_started);
        final CheckBox inProgress = (CheckBox) findViewById(R.id.widget_config_in_progress);
        final CheckBox completed = (CheckBox) findViewById(R.id.widget_config_completed);
        notStarted.setChecked(prefs.getBoolean("task_widget_show_not_started", false));
        inProgress.setChecked(prefs.getBoolean("task_widget_show_in_progress", false));
        completed.setChecked(prefs.getBoolean("task_widget_show_completed", false));

        findViewById(R.id.widget_config_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit()
                        .putBoolean("task_widget_show_not_started", notStarted.isChecked())
                        .putBoolean("task_widget_show_in_progress", inProgress.isChecked())
                        .putBoolean("task_widget_show_completed", completed.isChecked())
                        .putBoolean("task_widget_active_key", true)
                        .apply();
                // The widgets are drawn again with these choices, as their refresh button does.
                startService(new Intent(WidgetConfigActivity.this, WidgetUpdateService.class));
                // Opened by the home screen for a new widget: the widget is kept.
                setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)));
                finish();
            }
        });
    }
}
