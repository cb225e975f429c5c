/*
 * Base activity that wires every screen to the application's event bus and analytics, tints
 * nothing itself but manages the toolbar title, and gates screens behind a passcode. onCreate
 * marks the window secure and registers on the bus. onPause unregisters, records this instance in
 * a static field and raises the application's wrapped flag. onResume registers again, announces
 * the resume on the bus, uses the static field to decide whether the app was really left, shows
 * the passcode screen if so, and starts a five-minute idle timer. Each user interaction restarts
 * that timer, and onStop dismisses any dialog a subclass stored in the shared field.
 */
package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.actions.ActivityResumedRequest;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;
import com.obroto.huddle.repository.PasscodeManager;

public abstract class AbstractHuddleActivity extends AppCompatActivity {

    protected EventBusWrapper bus;
    protected AnalyticsTracker analytics;
    HuddleApplication app;

    protected AlertDialog dialog;
    private ActionBar actionBar;

    // flag for showing passcode screen on resume
    private boolean showPassCodeOnResume = false;

    /**
     * Static so it survives across instances: it holds the last activity that paused, which
     * onResume compares with itself to tell a return from the background apart from moving between
     * screens.
     */
    private static Activity currentActivity;

    private Runnable idleTimeoutTask;

    private Handler handler;


    void enableHomeAsUp() {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Walks down the ContextWrapper chain through base contexts until it meets an Activity; a
     * context that is neither an Activity nor a wrapper, or a null context, yields null.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity)context;
        }

        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper)context).getBaseContext());
        }

        return null;
    }

    public void setPassCodeRequired(final boolean required) {
        this.showPassCodeOnResume = required;
    }

    void setupToolbar(int toolbarResId) {
        final View toolbarV = findViewById(toolbarResId);
        if (toolbarV != null) {
            setSupportActionBar((Toolbar)toolbarV);
            this.actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("");
            }

        }
    }

    /**
     * When the passcode manager reports that a passcode is required, this launches the passcode
     * screen, passing whether setup is still needed; the passcode, welcome and login screens are
     * excluded so they never cover themselves.
     */
    private void showPassCodeIfNeeded() {
        PasscodeManager manager = this.app.getServiceGraph().getClient();

        final boolean needed = manager.isPasscodeRequired();
        if (!needed) {
            return;
        }
        if ((!(this instanceof PassCodeActivity)) && (!(this instanceof WelcomeActivity)) &&
                (!(this instanceof LoginActivity))) {
            final boolean setup = manager.isPasscodeSetupRequired();
            startActivity(PassCodeActivity.newSetupIntent(this, setup));
        }
    }

    /**
     * A fresh Handler and Runnable are built on each call; 5 * 60 * 1000 gives 300000 ms, after
     * which the passcode check runs unless onPause or a user interaction removed the pending task
     * first.
     */
    private void scheduleIdleTimeout() {
        handler = new Handler();
        int timeout = 5 * 60 * 1000; // 5 min

        idleTimeoutTask = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(idleTimeoutTask);
                showPassCodeIfNeeded();
            }
        };

        handler.postDelayed(idleTimeoutTask, timeout);
    }

    // ################ ACTIVITY LIFECYCLE ####################

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is already secure, which keeps its content out
        // of screenshots and the recent-apps preview.
        AbstractHuddleActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);

        this.app = (HuddleApplication)AbstractHuddleActivity.this.getApplication();
        this.bus = app.getSessionStore();
        this.analytics = app.getAppDependencies();

        bus.register(this);
    }

    @Override
    protected void onPause() {
        bus.unregister(this);

        // Assumes the app is being left; onResume of a different activity clears this again.
        this.app.setWrapped(true);
        currentActivity = this;

        // Relies on onResume having run scheduleIdleTimeout first, since the handler and task are
        // only created there.
        handler.removeCallbacks(idleTimeoutTask);

        super.onPause();
    }

    @Override
    protected void onResume() {
        bus.register(this);

        super.onResume();

        final ActivityResumedRequest request = new ActivityResumedRequest();
        bus.post(request);

        // Example: screen A pauses (wrapped=true, current=A). If B resumes, current is not B so
        // wrapped becomes false and no passcode shows. If A itself resumes after the app was
        // backgrounded, neither branch runs, wrapped stays true and the passcode check runs. A
        // login screen always clears the flag.
        if (currentActivity == null) {
            this.app.setWrapped(true);
        } else if (currentActivity != this || currentActivity instanceof LoginActivity) {
            this.app.setWrapped(false);
        }

        // An explicit request from setPassCodeRequired wins over the wrapped check and is used
        // only once.
        if (showPassCodeOnResume) {
            showPassCodeIfNeeded();
            showPassCodeOnResume = false;
        } else if (this.app.isWrapped()) {
            showPassCodeIfNeeded();
        }

        scheduleIdleTimeout();
    }

    @Override
    protected void onStop() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onStop();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Drops the pending timeout before scheduling a new one, so only the most recent
        // interaction's five-minute countdown can fire.
        handler.removeCallbacks(idleTimeoutTask);
        scheduleIdleTimeout();
    }

    @Override
    public void setTitle(int resourceId) {
        if (actionBar != null) {
            actionBar.setTitle(resourceId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }
}
