package com.obroto.huddle.infrastructure;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import k.a.a_2;

public class CrashReportingTree extends a_2.b_2 {
    @Override
    protected void d(int priority, String tag, String message, Throwable t) {
        // Only errors and above are reported
        if (priority >= 6) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }
}
