/*
 * Keeps one AES-256 key for encrypting preference values with AES-GCM and stores that key in the
 * given SharedPreferences under a SHA-256 hex name. When the AndroidKeyStore can be loaded, an RSA
 * key pair kept there wraps the AES key before it is stored and unwraps it on load; otherwise the
 * raw key bytes are stored in base64. initKeys runs in the constructor and again at the start of
 * encrypt and decrypt, reusing the loaded key while the stored text still matches wrappedKeyText.
 * encrypt produces "base64(iv)_base64(ciphertext)", the format that EncryptedValue splits for
 * decrypt.
 */
package com.obroto.huddle.security.prefs.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

@SuppressLint("InlinedApi")
public class CryptoHelper {

    private SharedPreferences preferences;
    private SecretKeySpec aesKey;
    private PrivateKey privateKey;
    private PublicKey publicKey;
    private Context context;
    /**
     * The base64 key text loaded last; initKeys compares it with the stored value to decide
     * whether to reload.
     */
    private String wrappedKeyText;

    public CryptoHelper(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;

        try {
            initKeys();
        } catch (Exception ex) {
            // keys are loaded again before each encrypt and decrypt
        }
    }

    /**
     * Used for preference names as well as the key slot: the result is 64 upper-case hex digits,
     * for example a byte 0x0a becomes "0A".
     */
    public static String sha256Hex(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(key.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                hexString.append(String.format("%02X", b));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ne) {
            // fall back to the unhashed key
        }
        // The input comes back unchanged only if SHA-256 or UTF-8 is unavailable.
        return key;
    }

    private Cipher getRsaCipher() {
        try {
            Cipher c;
            // Below API 28 the provider is named explicitly as AndroidKeyStoreBCWorkaround; from
            // 28 on, the default provider lookup is used.
            if (Build.VERSION.SDK_INT < 28) {
                c = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround");
            } else {
                c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            }

            return c;
        } catch (Exception ex) {
            throw new RuntimeException("getCipher: Failed to get an instance of Cipher", ex);
        }
    }

    private void initKeys() throws Exception {
        // The slot name is hashed the same way SharedPreferencesStore hashes its keys and lives in
        // the same preferences, so clearing that store also removes the AES key and the next call
        // generates a fresh one.
        String prefKey = sha256Hex("SP_AES_KEY");
        String base64key = preferences.getString(prefKey, null);
        byte[] aesKeyBytes;

        //if we already fetched the key and it's still the same (i.e. not corrupted|missing) we can
        //return back
        if (base64key != null && base64key.equals(wrappedKeyText)) {
            // A reload is skipped only when the stored text equals what was loaded last; a changed
            // or removed entry forces one.
            return;
        }

        KeyStore ks;
        try {
            ks = KeyStore.getInstance("AndroidKeyStore");
            // load(null) is needed before the AndroidKeyStore can be queried.
            ks.load(null);
        } catch (Exception ex) {
            //without the Android key store the AES key is kept unwrapped
            ks = null;
        }

        if (ks != null) {
            String alias = "SharedPreferenceEncryption";

            // The RSA pair is created once and then found by its alias on later runs.
            if (!ks.containsAlias(alias)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The certificate is valid from now until 30 years ahead.
                end.add(Calendar.YEAR, 30);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(alias)
                        .setKeySize(2048)
                        .setSubject(new X500Principal("CN=" + alias))
                        .setSerialNumber(BigInteger.TEN)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                gen.initialize(spec);
                gen.generateKeyPair();
            }

            // Setting both RSA fields here decides, below, whether the AES key is wrapped or
            // unwrapped.
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) ks.getEntry(alias, null);
            privateKey = privateKeyEntry.getPrivateKey();
            publicKey = privateKeyEntry.getCertificate().getPublicKey();
        }

        //first time - generate a key and store it
        if (base64key == null) {
            //generate new AES key
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            // A new 256-bit key is made only when the slot is empty, that is on first use or after
            // the entry was removed.
            keyGen.init(256);
            SecretKey secretKey = keyGen.generateKey();
            aesKeyBytes = secretKey.getEncoded();
            byte[] storedKeyBytes = aesKeyBytes;

            //if we have RSA - wrap aes key and store
            if (publicKey != null && privateKey != null) {

                Cipher inputCipher = getRsaCipher();
                inputCipher.init(Cipher.ENCRYPT_MODE, publicKey);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                CipherOutputStream cipherOutputStream = new CipherOutputStream(
                        outputStream, inputCipher);
                cipherOutputStream.write(aesKeyBytes);
                // Closing the stream finishes the cipher, so the wrapped bytes exist only after
                // close; 2048-bit RSA with PKCS#1 padding turns the 32 key bytes into 256 bytes.
                cipherOutputStream.close();

                storedKeyBytes = outputStream.toByteArray();
            }

            base64key = Base64.encodeToString(storedKeyBytes, Base64.NO_WRAP);
            // apply() writes to disk in the background, but the new value is visible in memory to
            // the next getString at once.
            preferences.edit().putString(prefKey, base64key).apply();
        } else {
            //decrypt or return clear text aes key

            aesKeyBytes = Base64.decode(base64key, Base64.NO_WRAP);

            //with RSA we decrypt, otherwise we're decrypted already
            if (publicKey != null && privateKey != null) {
                // Unwrapping happens only while both RSA keys are set; otherwise the decoded bytes
                // are already the AES key.
                Cipher output = getRsaCipher();
                output.init(Cipher.DECRYPT_MODE, privateKey);

                CipherInputStream cipherInputStream = new CipherInputStream(
                        new ByteArrayInputStream(aesKeyBytes), output);
                ArrayList<Byte> values = new ArrayList<>();
                int nextByte;
                // Bytes are read one at a time until end of stream because the unwrapped length is
                // not known in advance.
                while ((nextByte = cipherInputStream.read()) != -1) {
                    values.add((byte) nextByte);
                }

                byte[] bytes = new byte[values.size()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = values.get(i);
                }

                aesKeyBytes = bytes;
            }
        }

        // Recorded only after a successful load, so a failure leaves the previous key in place and
        // the next call tries again.
        wrappedKeyText = base64key;
        this.aesKey = new SecretKeySpec(aesKeyBytes, "AES");
    }

    public String decrypt(String input) throws Exception {
        //make sure the AES key is loaded and current
        initKeys();

        // Input that does not split on '_' into exactly two parts throws here, before any cipher
        // work.
        EncryptedValue encryptedVal = new EncryptedValue(input);
        byte[] encryptedData = encryptedVal.data;
        byte[] iv = encryptedVal.iv;

        Cipher aesCipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128-bit tag length must match encrypt's; GCM checks the tag in doFinal, so a wrong
        // key or altered data throws AEADBadTagException instead of returning wrong text.
        GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        aesCipher.init(Cipher.DECRYPT_MODE, aesKey, spec);

        byte[] decryptedData = aesCipher.doFinal(encryptedData);

        return new String(decryptedData, "UTF-8");
    }

    public String encrypt(String data) throws Exception {
        //make sure the AES key is loaded and current
        initKeys();

        byte[] clearText = data.getBytes("UTF-8");

        //random 12-byte IV for GCM
        byte[] iv = new byte[12];
        // A fresh IV on each call matters for GCM, which must never reuse an IV with the same key.
        SecureRandom random = new SecureRandom();
        random.nextBytes(iv);

        Cipher aesCipher = Cipher.getInstance("AES/GCM/NoPadding");
        GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        aesCipher.init(Cipher.ENCRYPT_MODE, aesKey, spec);

        // getIV returns the IV the cipher uses, which here is the random one set above.
        byte[] generatedIv = aesCipher.getIV();
        byte[] encryptedData = aesCipher.doFinal(clearText);

        // Base64 without wrapping never contains '_', so the single separator is unambiguous; a
        // 12-byte IV always encodes to 16 characters.
        return Base64.encodeToString(generatedIv, Base64.NO_WRAP) + "_" + Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }
}
