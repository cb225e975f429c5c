/*
 * Keeps tokens, a hashed PIN, a per-install salt and a database key in SecurePreferences. The PIN
 * is stored only as CryptoUtils.hash of the PIN with the salt, and checkPin hashes its input with
 * that same salt to compare.
 */
package com.obroto.huddle.repository;

import android.content.Context;

import com.obroto.huddle.security.prefs.SecurePreferences;
import com.obroto.huddle.security.prefs.impl.CryptoUtils;

import java.security.SecureRandom;

public class SecureStore {

    private final SecurePreferences preferences;

    public SecureStore(Context context) {

        preferences = new SecurePreferences(context);
    }

    /**
     * Created on first use and then reused, so setPin and checkPin hash with the same value;
     * clearAll removes it, and the next PIN then gets a new salt.
     */
    private String getSalt() {

        //Generate a salt once and store it
        String salt = preferences.get("KEY_SALT", null);

        if (salt == null) {

            salt = CryptoUtils.generateSalt(5);

            preferences.put("KEY_SALT", salt);
        }

        return salt;
    }

    public void clearAll() {

        preferences.remove("KEY_DATABASE");
        preferences.remove("KEY_PIN");
        preferences.remove("KEY_AUTH_TOKEN");
        preferences.remove("KEY_REFRESH_TOKEN");
        preferences.remove("KEY_SALT");
    }

    void clearPin() {

        preferences.remove("KEY_PIN");
    }

    Boolean checkPin(String pin) {

        String hashPin = CryptoUtils.hash(pin, getSalt());

        // With no stored PIN the comparison is against null and returns false.
        return hashPin.equals(preferences.get("KEY_PIN", null));
    }

    public String getAuthToken() {

        return preferences.get("KEY_AUTH_TOKEN", null);
    }

    /**
     * The first call stores a hash of a random number from 0 to 9999 with a fresh salt; later
     * calls return the stored value until setPin or clearAll replaces it. The result is always
     * re-read from preferences.
     */
    public String getOrCreateDatabaseKey() {

        // Generate a random database key once and store it
        String saltDb = preferences.get("KEY_DATABASE", null);

        if (saltDb == null) {

            SecureRandom random = new SecureRandom();
            int intRandom = random.nextInt(10000);
            saltDb = CryptoUtils.generateSalt(5);

            String randomString = String.valueOf(intRandom);

            saltDb = CryptoUtils.hash(randomString, saltDb);

            preferences.put("KEY_DATABASE", saltDb);
        }

        return preferences.get("KEY_DATABASE", null);
    }

    String getRefreshToken() {

        return preferences.get("KEY_REFRESH_TOKEN", null);
    }

    void setAuthToken(String authToken) {

        preferences.put("KEY_AUTH_TOKEN", authToken);
    }

    /**
     * Besides the hashed PIN, this replaces the database key with a hash of that hashed PIN and a
     * fresh salt, so the key from getOrCreateDatabaseKey changes on every setPin.
     */
    public void setPin(String pin) {

        //Store crypted pin
        String sPin = CryptoUtils.hash(pin, getSalt());

        preferences.put("KEY_PIN", sPin);

        //Generate database passphrase
        String sDb = CryptoUtils.hash(sPin, CryptoUtils.generateSalt(5));

        preferences.put("KEY_DATABASE", sDb);
    }

    void setRefreshToken(String refreshToken) {

        preferences.put("KEY_REFRESH_TOKEN", refreshToken);
    }
}
