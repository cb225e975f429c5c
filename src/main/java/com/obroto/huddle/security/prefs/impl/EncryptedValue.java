/*
 * Splits the "iv_data" text made by CryptoHelper.encrypt into its decoded IV and ciphertext;
 * toString reports only their byte lengths, for example "IV: 12 - Data: 20".
 */
package com.obroto.huddle.security.prefs.impl;

import android.util.Base64;

public class EncryptedValue {
    byte[] iv;
    public byte[] data;

    EncryptedValue(String in) throws Exception {
        String[] tmp = in.split("_");
        if (tmp.length != 2) {
            throw new Exception("Invalid Array length");
        }
        iv = Base64.decode(tmp[0], Base64.NO_WRAP);
        data = Base64.decode(tmp[1], Base64.NO_WRAP);
    }

    @Override
    public String toString() {
        return String.format("IV: %s - Data: %s", iv.length, data.length);
    }
}
