/*
 * Hands out the key bytes given at construction and fresh random bytes on request, through the two
 * methods of the interface it implements; KeyManager builds it from a SHA-256 digest.
 */
package com.obroto.huddle.security;

import b.b.a.a.a.c_2;
import b.b.b.e_2;

import com.obroto.huddle.HuddleApplication;

import java.security.SecureRandom;

public class SessionKeyProvider implements b.b.b.h.a_2 {
    private final e_2 keySpec;
    private final SecureRandom random = new SecureRandom();
    protected byte[] key;
    protected boolean keyFetched;
    private byte[] keyBytes;

    public SessionKeyProvider(byte[] keyBytes, e_2 keyLength) {
        this.keySpec = keyLength;
        HuddleApplication.getInstance();
        this.keyBytes = keyBytes;
    }

    @Override
    public byte[] a() throws b.b.b.g.b_2 {
        c_2.a();
        // Each call fills a new array from SecureRandom, its length taken from the spec passed at
        // construction.
        byte[] nonce = new byte[this.keySpec.c];
        this.random.nextBytes(nonce);
        return nonce;
    }

    // Always hands out the key given at construction.
    @Override
    public synchronized byte[] b() throws b.b.b.g.b_2 {
        // The array is returned as is, not copied, so a caller that changes its contents changes
        // what later calls return.
        if (!this.keyFetched) {
            this.key = this.keyBytes;
        }
        this.keyFetched = true;
        return this.key;
    }
}
