// Stand-in: Facebook Conceal's KeyChainException under its obfuscated name (outside code that no registry serves).
package b.b.b.g;

public class b_2 extends Exception {
    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
