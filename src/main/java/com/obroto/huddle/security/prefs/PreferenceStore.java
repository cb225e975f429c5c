/*
 * Defines the string key/value operations SecurePreferences forwards to, implemented by each store
 * it picks.
 */
package com.obroto.huddle.security.prefs;

/**
 * Contract for preference stores
 *
 */
public interface PreferenceStore {
    void remove(String key);

    String get(String key, String defaultValue);

    void put(String key, String value);

    void clear();
}
