// Stand-in: Facebook Conceal's AndroidConceal under its obfuscated name (outside code that no registry serves).
// Conceal's native library cannot load on the JVM; the ciphers come from the platform's JCA provider.
package b.b.a.a.a;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class a_2 extends b.b.b.b_2 {
    private static a_2 instance;

    private a_2() throws NoSuchAlgorithmException, NoSuchPaddingException {
        super(Cipher.getInstance("AES/GCM/NoPadding").getProvider());
    }

    public static synchronized a_2 a() {
        if (instance == null) {
            try {
                instance = new a_2();
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new IllegalStateException("No AES/GCM provider", e);
            }
        }
        return instance;
    }
}
