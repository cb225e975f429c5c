// Stand-in: Facebook Conceal's CryptoConfig under its obfuscated name (outside code that no registry serves).
package b.b.b;

public enum e_2 {
    KEY_128((byte) 1, 16, 12, 16),
    KEY_256((byte) 2, 32, 12, 16);

    public final byte cipherId;
    public final int keyLength;
    /** Length of the initialisation vector in bytes. */
    public final int c;
    public final int tagLength;

    e_2(byte cipherId, int keyLength, int ivLength, int tagLength) {
        this.cipherId = cipherId;
        this.keyLength = keyLength;
        this.c = ivLength;
        this.tagLength = tagLength;
    }
}
