// Stand-in: Facebook Conceal's Crypto under its obfuscated name (outside code that no registry serves).
// AES-GCM on javax.crypto: a file is [version, cipher id, IV, ciphertext, tag].
package b.b.b;

import b.b.b.g.a_2;
import b.b.b.g.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class c_2 {
    private static final byte VERSION = 1;
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private final b.b.b.h.a_2 keyChain;
    private final Provider provider;
    private final e_2 config;

    public c_2(b.b.b.h.a_2 keyChain, Provider provider, e_2 config) {
        this.keyChain = keyChain;
        this.provider = provider;
        this.config = config;
    }

    /** Whether the cipher can be had. */
    public boolean c() {
        try {
            Cipher.getInstance(TRANSFORMATION, provider);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /** Writes the header and returns a stream that encrypts into cipherStream; closing it writes the tag. */
    public OutputStream b(OutputStream cipherStream, f_2 entity) throws IOException, a_2, b_2 {
        byte[] iv = keyChain.a();
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, iv, entity);
        cipherStream.write(VERSION);
        cipherStream.write(config.cipherId);
        cipherStream.write(iv);
        return new CipherOutputStream(cipherStream, cipher);
    }

    /** Reads the header and returns a stream of the plain bytes; a wrong key or a changed file fails with IOException. */
    public InputStream a(InputStream cipherStream, f_2 entity) throws IOException, a_2, b_2 {
        int version = cipherStream.read();
        int cipherId = cipherStream.read();
        if (version != VERSION || cipherId != config.cipherId) {
            throw new IOException("Unexpected crypto header: " + version + "/" + cipherId);
        }
        byte[] iv = new byte[config.c];
        int read = 0;
        while (read < iv.length) {
            int n = cipherStream.read(iv, read, iv.length - read);
            if (n < 0) {
                throw new IOException("Unexpected end of stream in crypto header");
            }
            read += n;
        }
        return new CipherInputStream(cipherStream, cipher(Cipher.DECRYPT_MODE, iv, entity));
    }

    private Cipher cipher(int mode, byte[] iv, f_2 entity) throws a_2, b_2 {
        byte[] key = keyChain.b();
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION, provider);
            cipher.init(mode, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(config.tagLength * 8, iv));
            cipher.updateAAD(new byte[] {VERSION, config.cipherId});
            cipher.updateAAD(entity.bytes);
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new a_2(e);
        }
    }
}
