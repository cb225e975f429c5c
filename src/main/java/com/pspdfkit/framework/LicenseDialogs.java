/*
 * Shows the native license data as a raw JSON string in an alert dialog over the current activity.
 * It returns false and does nothing when no activity is current. Otherwise it hands the dialog to
 * the executor from getThreadUtils and returns true before the dialog appears.
 */
package com.pspdfkit.framework;

import android.app.Activity;
import android.app.AlertDialog;

import com.pspdfkit.StringResources;
import com.pspdfkit.framework.jni.NativeLicense;
import com.pspdfkit.framework.utilities.MainThread;

public final class LicenseDialogs {
    public static final boolean showLicenseInfo() {
        final Activity currentActivity = ServiceLocator.getCurrentActivity();
        if (currentActivity == null) {
            return false;
        }
        MainThread threading = ServiceLocator.getThreadUtils();
        threading.getExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                new AlertDialog.Builder(currentActivity).setTitle("PSPDFKit for Android 6.0.0").setMessage(NativeLicense.rawJsonString()).setPositiveButton(currentActivity.getText(StringResources.pspdf__ok), null).create().show();
            }
        });
        return true;
    }
}
