/*
 * Implements PreferenceStore over the Android SharedPreferences file "HuddleSharedPreferences" in
 * private mode, storing only string values. remove and put write with commit(), which blocks until
 * the write finishes. clear uses apply(), which returns before the disk write.
 */
package com.obroto.huddle.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.obroto.huddle.security.prefs.PreferenceStore;

/**
 * Suppresses the lint warning that recommends apply() over commit().
 */
@SuppressLint("ApplySharedPref")
public class SharedPreferencesStore implements PreferenceStore {

    private SharedPreferences preferences;

    public SharedPreferencesStore(Context context) {
        this.preferences = context.getSharedPreferences("HuddleSharedPreferences", Context.MODE_PRIVATE);
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    @Override
    public String get(String key, String defaultValue) {
        // Returns defaultValue when the key is absent; getString throws ClassCastException if a
        // non-string value is stored under the key.
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void put(String key, String value) {
      preferences.edit().putString(key, value).commit();
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }
}
