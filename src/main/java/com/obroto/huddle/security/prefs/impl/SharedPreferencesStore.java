/*
 * Encrypting PreferenceStore over the "HuddleSharedPreferences" file: every key is stored under
 * its SHA-256 hex form and non-empty values pass through CryptoHelper, which keeps its own AES key
 * in the same file. put and remove use commit() so the write finishes before they return, while
 * clear uses apply().
 */
package com.obroto.huddle.security.prefs.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.obroto.huddle.security.prefs.PreferenceStore;

@SuppressLint("ApplySharedPref")
public class SharedPreferencesStore implements PreferenceStore {

    private SharedPreferences preferences;
    private CryptoHelper crypto;

    public SharedPreferencesStore(Context ctx) {
        preferences = ctx.getSharedPreferences("HuddleSharedPreferences", 0);
        crypto = new CryptoHelper(ctx, preferences);
    }

    @Override
    public void remove(String key) {
        try {
            String hashed = CryptoHelper.sha256Hex(key);
            preferences.edit().remove(hashed).commit();
        } catch (Exception ex) {
            preferences.edit().remove(key).commit();
        }
    }

    @Override
    public String get(String key, String defValue) {
        String hashedKey = CryptoHelper.sha256Hex(key);
        String result = preferences.getString(hashedKey, defValue);
        // Null and empty strings come back without a decrypt attempt; a value that cannot be
        // decrypted, such as one stored in clear text when encryption failed, is returned as read.
        if (result != null && !result.isEmpty()) {
            try {
                result = crypto.decrypt(result);
            } catch (Exception ex) {
                // value is returned as stored
            }
        }
        return result;
    }

    @Override
    public void put(String key, String value) {
        String hashedKey = CryptoHelper.sha256Hex(key);
        String nval = value;
        // Null and empty values are written as given, so get later returns them without trying to
        // decrypt.
        if (nval != null && !nval.isEmpty()) {
            try {
                nval = crypto.encrypt(nval);
            } catch (Exception ex) {
                // value is stored as given
            }
        }
        preferences.edit().putString(hashedKey, nval).commit();
    }

    @Override
    public void clear() {
        // This also removes CryptoHelper's stored AES key, so the next encrypt or decrypt
        // generates a new one.
        preferences.edit().clear().apply();
    }
}
