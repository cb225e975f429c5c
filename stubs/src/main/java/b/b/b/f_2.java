// Stand-in: Facebook Conceal's Entity under its obfuscated name (outside code that no registry serves).
package b.b.b;

import java.nio.charset.StandardCharsets;

/** Names what is encrypted; the name is bound into each file as authenticated data. */
public class f_2 {
    final byte[] bytes;

    private f_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public static f_2 a(String name) {
        return new f_2(name.getBytes(StandardCharsets.UTF_16));
    }
}
