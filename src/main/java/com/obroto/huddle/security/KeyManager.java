/*
 * Derives a per-entry session secret and turns it into the key chain returned by getKeyChain.
 * saveDerivedKey stores a base64 string on the application with setSessionId, and getKeyChain
 * later hashes that string with SHA-256 to seed a SessionKeyProvider, so it expects the session id
 * to be set first. The built c_2 instance is cached in the keyChain field, so a later
 * saveDerivedKey call does not change a key chain that was already handed out.
 */
package com.obroto.huddle.security;

import android.os.Build;
import android.util.Base64;

import b.b.a.a.a.d_2;
import b.b.b.c_2;
import b.b.b.e_2;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.model.EntryRecord;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class KeyManager {

    private HuddleApplication application;
    private c_2 keyChain;

    public KeyManager(HuddleApplication application) {
        this.application = application;
    }


    public void saveDerivedKey(EntryRecord entryRec) {
        // Add up, byte by byte, the device serial (or device name) written twice, a fixed key part
        // and the entry title into 32 bytes, then base64 that and store it in the application.
        if (entryRec != null) {
            String entryTitle = entryRec.getEntryTitle();
            byte[] a, b, c, sum;
            // Build.SERIAL, written twice, is used whenever it is non-null; Build.DEVICE, written
            // twice, is used only when it is null.
            a = (Build.SERIAL != null && Build.SERIAL.length() >= 0 ? Build.SERIAL + Build.SERIAL : Build.DEVICE + Build.DEVICE).getBytes();
            b = "huddleEncryptionKeyPart".getBytes();
            c = entryTitle.getBytes();
            sum = new byte[32];
            for (int ii = 0; ii < sum.length; ii++) {
                // Each output byte is the sum of the three bytes at the same index, with a missing
                // byte counting as 0, and the sum wraps to fit a byte; bytes beyond index 31 are
                // ignored. For example 100 + 100 + 100 = 300, stored as 44.
                sum[ii] = (byte) ((a.length > ii ? a[ii] : 0) + (b.length > ii ? b[ii] : 0) + (c.length > ii ? c[ii] : 0));
            }
            // Flag 0 is Base64.DEFAULT, so the text ends with a line break; getKeyChain hashes
            // this exact string, line break included.
            String encoded = Base64.encodeToString(sum, 0);
            application.setSessionId(encoded);
        }
    }

    public c_2 getKeyChain() {
        e_2 keyLength = e_2.KEY_256;
        b.b.b.h.a_2 keyChain = null;

        // The cached instance is returned so all callers share one key chain; it is built only
        // once per KeyManager.
        if (this.keyChain != null) {
            return this.keyChain;
        }

        try {

            String appSerial = application.getSessionId();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // SHA-256 already yields 32 bytes, so copyOf leaves the digest unchanged.
            byte[] encodedhash = Arrays.copyOf(digest.digest(appSerial.getBytes(StandardCharsets.UTF_8)), 32);
            keyChain = new SessionKeyProvider(encodedhash, keyLength);
        } catch (NoSuchAlgorithmException e) {
            timber.log.Timber.d("Failed to generate custom key: : " + e.getMessage());
        }
        // Reached only when SHA-256 is unavailable, since that is the only exception caught above.
        if (keyChain == null) {
            //fall back to the library's shared-preferences key chain
            keyChain = new d_2(application, keyLength);
            timber.log.Timber.d("Using default SharedPrefsBackedKeyChain from Conceal library");
        }
        b.b.b.b_2 conceal = b.b.a.a.a.a_2.a();
        // Both kinds of provider are passed to the same c_2 constructor with the same key length,
        // so callers get one type either way.
        this.keyChain = new c_2(keyChain, conceal.a, keyLength);


        return this.keyChain;
    }

}
