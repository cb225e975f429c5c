package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.obroto.huddle.R;
import com.obroto.huddle.core.events.ForceUpdateEvent;
import com.obroto.huddle.frontend.dialogs.ForceUpdateDialog;
import com.obroto.huddle.frontend.fragments.PassCodeFragment;

public class PassCodeActivity extends AbstractHuddleActivity implements PassCodeFragment.PassCodeListener {

    private static final String KEY_SETUP_REQUIRED = "setup_required";
    private static final String KEY_INITIAL_REQUEST = "initial_request";

    private boolean setupRequired;
    private boolean initialRequest;

    /**
     * Create an intent to launch into the PassCodeActivity for passcode set up.
     *
     * @param context       The context.
     * @param isSetup       Whether it is for new passcode set up.
     */
    public static Intent newSetupIntent(Activity context, boolean isSetup) {
        Intent intent = new Intent(context, PassCodeActivity.class);
        intent.putExtra(KEY_SETUP_REQUIRED, isSetup);
        intent.putExtra(KEY_INITIAL_REQUEST, false);
        return intent;
    }

    /**
     * Create an intent to launch into the PassCodeActivity for initial passcode request.
     *
     * @param context       The context.
     * @param setupRequired If this is a first time set up.
     */
    public static Intent newInitialRequestIntent(Activity context, boolean setupRequired) {
        Intent intent = new Intent(context, PassCodeActivity.class);
        intent.putExtra(KEY_SETUP_REQUIRED, setupRequired);
        intent.putExtra(KEY_INITIAL_REQUEST, true);
        return intent;
    }

    @Override
    public void onAuthenticated() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // close the whole task instead of returning to the app without a pass code
        finishAffinity();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_code);
        setupToolbar(R.id.activity_pass_code_toolbar);
        setupRequired = getIntent().getBooleanExtra(KEY_SETUP_REQUIRED, false);
        initialRequest = getIntent().getBooleanExtra(KEY_INITIAL_REQUEST, false);
        // show header dependent on what is required
        if (setupRequired) {
            setTitle(R.string.pass_code_setup_pin);
        }
        else {
            setTitle(R.string.pass_code_enter_title);
        }

        if(savedInstanceState == null) {
            Fragment fragment = new PassCodeFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean(KEY_SETUP_REQUIRED, setupRequired);
            arguments.putBoolean(KEY_INITIAL_REQUEST, initialRequest);
            fragment.setArguments(arguments);
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.pass_code_fragment_container, fragment, PassCodeFragment.class.getSimpleName())
                    .commit();
        }
    }

    /**
     * Display the force update dialog.
     * @param event emitted when forced update is received
     */
    public void onEventMainThread(ForceUpdateEvent event) {
        // Do not allow dialog to be opened twice
        if(!(dialog != null && dialog.isShowing())) {
            dialog = new ForceUpdateDialog(this, bus, analytics).show();
            analytics.track("Android - AppNotification - Seen force update", null);
        }
    }
}
