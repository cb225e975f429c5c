/*
 * Holds login and passcode state: tokens and the PIN go to SecureStore, while two flags, whether a
 * passcode is required and whether it still has to be set up, live in SecurePreferences as
 * "true"/"false" strings.
 */
package com.obroto.huddle.repository;

import com.obroto.huddle.security.prefs.SecurePreferences;

public class PasscodeManager {

    private final SecurePreferences preferences;
    private final SecureStore secureStore;

    private boolean passcodeRequired;
    private boolean passcodeSetupRequired;

    public PasscodeManager(SecurePreferences preferences, SecureStore secureStore) {

        this.preferences = preferences;
        this.secureStore = secureStore;
    }

    /**
     * Removes both flags, so the getters fall back to their defaults, and wipes every SecureStore
     * key, which drops the tokens and the PIN.
     */
    public void reset() {

        preferences.remove("passcodeRequiredPreferenceKey");
        preferences.remove("passcodeSetupRequiredPreferenceKey");

        secureStore.clearAll();
    }

    public boolean checkPasscode(String pin) {

        return secureStore.checkPin(pin);
    }

    public void clearPin() {

        secureStore.clearPin();
    }

    public String getAuthToken() {

        return secureStore.getAuthToken();
    }

    public String getRefreshToken() {

        return secureStore.getRefreshToken();
    }

    public boolean isPasscodeRequired() {

        // Re-read from preferences on every call, so the field only mirrors the last read or
        // write; an unset value means false.
        passcodeRequired = Boolean.parseBoolean(preferences.get("passcodeRequiredPreferenceKey", "false"));

        return passcodeRequired;
    }

    public boolean isPasscodeSetupRequired() {

        // An unset value means true, so after a reset, or before the flag is first set, passcode
        // setup is asked for.
        passcodeSetupRequired = Boolean.parseBoolean(preferences.get("passcodeSetupRequiredPreferenceKey", "true"));

        return passcodeSetupRequired;
    }

    public boolean isLoggedIn() {

        // Both tokens must be stored; an access token alone does not count as logged in.
        return getAuthToken() != null && secureStore.getRefreshToken() != null;
    }

    public void setAuthToken(String authToken) {

        secureStore.setAuthToken(authToken);
    }

    public void setRefreshToken(String refreshToken) {

        secureStore.setRefreshToken(refreshToken);
    }

    public void setPin(int pin) {

        // The number is stored in decimal form, e.g. 1234 becomes "1234", before SecureStore
        // hashes it.
        String pinString = String.valueOf(pin);

        secureStore.setPin(pinString);
    }

    public void setPasscodeRequired(boolean passcodeRequired) {

        this.passcodeRequired = passcodeRequired;

        preferences.put("passcodeRequiredPreferenceKey", Boolean.toString(this.passcodeRequired));
    }

    public void setPasscodeSetupRequired(boolean passcodeSetupRequired) {

        this.passcodeSetupRequired = passcodeSetupRequired;

        preferences.put("passcodeSetupRequiredPreferenceKey", Boolean.toString(this.passcodeSetupRequired));
    }
}
