/*
 * Forwards the throwable of each log call at priority 6 or higher to Firebase Crashlytics, while
 * the tag and message are not sent.
 */
package com.obroto.huddle.infrastructure;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public class CrashReportingTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Only errors and above are reported
        if (priority >= 6) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }
}
