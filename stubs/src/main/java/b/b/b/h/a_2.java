// Stand-in: Facebook Conceal's KeyChain under its obfuscated name (outside code that no registry serves).
package b.b.b.h;

import b.b.b.g.b_2;

public interface a_2 {
    /** A fresh initialisation vector for one encryption. */
    byte[] a() throws b_2;

    /** The cipher key. */
    byte[] b() throws b_2;
}
