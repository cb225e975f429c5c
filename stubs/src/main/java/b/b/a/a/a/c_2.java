// Stand-in: Facebook Conceal's SecureRandomFix under its obfuscated name (outside code that no registry serves).
package b.b.a.a.a;

public class c_2 {
    /**
     * Conceal patches the broken SecureRandom of Android 4.1 to 4.3 (API 16 to 18) here and does
     * nothing on later platforms. The app's minimum is API 21, so there is nothing to patch.
     */
    public static void a() {
    }
}
