package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.obroto.huddle.R;

/**
 * Tells the user that a tasks widget can be added to the home screen. Shown once, from the task
 * list.
 */
public class WidgetOnboardingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_onboarding);

        findViewById(R.id.activity_widget_onboarding_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
