/*
 * A headless fragment that waits for an activity result with request code 999. It passes the
 * request code, result code and result Intent to the callback set through setResultCallback, then
 * removes itself from its fragment manager. Removal happens at once when the fragment is resumed.
 * Otherwise pendingPop records the removal and onResume performs it, so the transaction is never
 * committed while the fragment isn't resumed.
 */
package com.pspdfkit.framework;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Forwards activity results with request code 999 to a callback.
 */
public final class ActivityResultFragment extends Fragment {

    @Nullable
    private Function3<? super Integer, ? super Integer, ? super Intent, Unit> resultCallback;
    /**
     * Set when a matching result arrives while the fragment is not resumed; the next onResume
     * clears it and acts on it.
     */
    private boolean pendingPop;

    public final void setResultCallback(@Nullable Function3<? super Integer, ? super Integer, ? super Intent, Unit> newCallback) {
        resultCallback = newCallback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other request code are ignored and leave the fragment attached.
        if (requestCode == 999) {
            Function3<? super Integer, ? super Integer, ? super Intent, Unit> callback = resultCallback;
            if (callback != null) {
                callback.invoke(requestCode, resultCode, data);
            }

            // commit() throws once the host state has been saved, so removal waits for onResume
            // unless the fragment is resumed now.
            if (isResumed()) {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(this);
                    fragmentTransaction.commit();
                }
            } else {
                pendingPop = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pendingPop) {
            // Cleared before removal so a later onResume cannot queue another remove.
            pendingPop = false;
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(this);
                fragmentTransaction.commit();
            }
        }
    }

}
