package com.obroto.huddle.frontend.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.obroto.huddle.R;

/**
 * Settings of the tasks widget: which statuses it lists. The choices are kept in the preferences
 * that TaskWidgetBroadcaster reads.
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
                        .apply();
                finish();
            }
        });
    }
}
