/*
 * Base fragment that launches a picker intent for a result and reports back through a listener.
 * Subclasses supply the request code, build and launch the intent, and interpret the outcome.
 * onActivityResult filters by request code, stores the result and forwards it to handleResult. An
 * intent not yet launched is kept in pendingIntent, saved under a bundle key and read back in
 * onCreate, so it survives recreation. removeFromManager clears the stored result and detaches the
 * fragment.
 */
package com.pspdfkit.imagepicker;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pspdfkit.framework.utilities.MainThread;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractPickerFragment extends Fragment {

    protected ImagePicker.ImagePickerListener listener;

    protected ActivityResult result;

    protected Intent pendingIntent;

    protected abstract int getRequestCode();

    protected abstract Intent createIntent();

    protected abstract void launchIntent(Intent intent);

    protected abstract void handleResult(final int resultCode, final Intent data);

    /**
     * Must run on the main thread, as asserted. commitAllowingStateLoss lets the removal go
     * through even after the activity state was saved, where a plain commit would throw.
     */
    public void removeFromManager() {
        result = null;
        FragmentManager fragmentManager = getFragmentManager();
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        Intrinsics.checkParameterIsNotNull(this, "fragment");
        MainThread.assertMainThread("removeFragmentAllowingStateLoss() may only be called from the main thread.");
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.remove(this);
        Intrinsics.checkExpressionValueIsNotNull(beginTransaction, "fragmentManager.beginTra\u2026action().remove(fragment)");
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results for other request codes are ignored, so they never reach handleResult or replace
        // the stored result.
        if (requestCode == getRequestCode()) {
            result = new ActivityResult(resultCode, data);
            handleResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restore intent if available.
            pendingIntent = savedInstanceState.getParcelable("PENDING_INTENT_FOR_RESULT");
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Store intent if available.
        outState.putParcelable("PENDING_INTENT_FOR_RESULT", pendingIntent);
    }

    /**
     * The return container for a received result.
     */
    private static class ActivityResult {

        final int resultCode;
        final Intent data;

        ActivityResult(final int resultCode, final Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }

    }

}
