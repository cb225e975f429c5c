/*
 * Deferred call that opens the named SharedPreferences file in private mode when invoked, so
 * PreferencesStore can run the open inside its disk-read helper. Each invoke repeats the
 * getSharedPreferences call; the instance holds only the context and name.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.SharedPreferences;

final class SharedPreferencesProvider extends kotlin.jvm.internal.Lambda<SharedPreferences> implements kotlin.jvm.functions.Function0<SharedPreferences> {
    SharedPreferencesProvider(Context context, String name) {
        super(0);
        this.context = context;
        this.name = name;
    }

    public SharedPreferences invoke() {
        Context context = this.context;
        String name = this.name;
        SharedPreferences preferences = context.getSharedPreferences(name, 0);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(preferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
        return preferences;
    }

    final Context context;
    final String name;
}
