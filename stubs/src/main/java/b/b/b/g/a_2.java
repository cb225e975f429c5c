// Stand-in: Facebook Conceal's CryptoInitializationException under its obfuscated name (outside code that no registry serves).
package b.b.b.g;

public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
