// Stand-in for an obfuscated device-year-class helper b (outside code that no registry serves): called members only, plain bodies.
package b.b.c.a;

import android.content.Context;

public class b {
    public static int c(Context context) { return 0; }
}
