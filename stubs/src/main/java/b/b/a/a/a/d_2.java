// Stand-in: Facebook Conceal's SharedPrefsBackedKeyChain under its obfuscated name (outside code that no registry serves).
package b.b.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import b.b.b.e_2;
import b.b.b.g.b_2;

import java.security.SecureRandom;

/** Keeps a random cipher key in the "crypto" preferences, made on first use. */
public class d_2 implements b.b.b.h.a_2 {
    private static final String CIPHER_KEY_PREF = "cipher_key";

    private final SharedPreferences preferences;
    private final e_2 config;
    private final SecureRandom random = new SecureRandom();
    private byte[] cipherKey;

    public d_2(Context context, e_2 config) {
        this.preferences = context.getSharedPreferences("crypto." + config.name(), Context.MODE_PRIVATE);
        this.config = config;
    }

    @Override
    public byte[] a() throws b_2 {
        // Here c_2.a() has an empty body, so the IV and key bytes come straight from SecureRandom,
        // whereas Conceal's own fix patches SecureRandom on old Android versions.
        c_2.a();
        byte[] iv = new byte[config.c];
        random.nextBytes(iv);
        return iv;
    }

    @Override
    public synchronized byte[] b() throws b_2 {
        if (cipherKey == null) {
            String stored = preferences.getString(CIPHER_KEY_PREF, null);
            if (stored != null) {
                try {
                    cipherKey = Base64.decode(stored, Base64.DEFAULT);
                } catch (IllegalArgumentException e) {
                    throw new b_2("Incorrect key in preferences", e);
                }
            } else {
                c_2.a();
                cipherKey = new byte[config.keyLength];
                random.nextBytes(cipherKey);
                preferences.edit().putString(CIPHER_KEY_PREF, Base64.encodeToString(cipherKey, Base64.DEFAULT)).apply();
            }
        }
        return cipherKey;
    }
}
