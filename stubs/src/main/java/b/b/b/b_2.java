// Stand-in: Facebook Conceal's Conceal base under its obfuscated name (outside code that no registry serves).
package b.b.b;

import java.security.Provider;

public class b_2 {
    /** Where the ciphers come from; Conceal loads a native library here, this uses a JCA provider. */
    public final Provider a;

    protected b_2(Provider provider) {
        this.a = provider;
    }
}
