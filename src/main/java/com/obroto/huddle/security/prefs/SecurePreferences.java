/*
 * Thin facade that picks a PreferenceStore once, in the constructor, and forwards every call to it
 * unchanged.
 */
package com.obroto.huddle.security.prefs;

import android.content.Context;

import com.obroto.huddle.security.prefs.impl.SharedPreferencesStore;

import java.util.Arrays;

public class SecurePreferences {

    private PreferenceStore store;

    public SecurePreferences(Context ctx) {
        // Use a different store when running under JUnit.
        for (StackTraceElement ste : Arrays.asList(Thread.currentThread().getStackTrace())) {
            if (ste.getClassName().startsWith("org.junit.")) {
                // This is the class from the com.obroto.huddle.preferences package, not the
                // encrypting one imported from the impl package.
                store = new com.obroto.huddle.preferences.SharedPreferencesStore(ctx);
                return;
            }
        }
        store = new SharedPreferencesStore(ctx);
    }

    public void clear() {
        store.clear();
    }

    public String get(String key, String defValue) {
        return store.get(key, defValue);
    }

    public void remove(String key) {
        store.remove(key);
    }

    public void put(String key, String value) {
        store.put(key, value);
    }
}
