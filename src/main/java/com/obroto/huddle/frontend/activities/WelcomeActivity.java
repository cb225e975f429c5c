package com.obroto.huddle.frontend.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.dialogs.ClientDisabledDialog;

/**
 * The signed-out start screen. Its sign-in button opens LoginActivity, and a successful sign-in
 * finishes this screen with RESULT_OK. An error URI saying the client is blocked shows
 * ClientDisabledDialog.
 */
public class WelcomeActivity extends AbstractHuddleHandlerActivity {

    private static final String INTENT_EXTRA_NEXT_URI = "intent_extra_next_uri";
    private static final int REQUEST_LOGIN = 1;

    public static Intent createIntent(Context context, String nextUri) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra(INTENT_EXTRA_NEXT_URI, nextUri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        findViewById(R.id.welcome_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WelcomeActivity.this, LoginActivity.class), REQUEST_LOGIN);
            }
        });

        // Shown only on first creation, so a rotation does not stack a second dialog.
        String nextUri = getIntent().getStringExtra(INTENT_EXTRA_NEXT_URI);
        if (savedInstanceState == null && nextUri != null && ClientDisabledDialog.isClientBlocked(nextUri)) {
            new ClientDisabledDialog(this).useSignedOutTitle().setReasonFromMessage(nextUri).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
