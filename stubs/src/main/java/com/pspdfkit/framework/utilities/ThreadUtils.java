// Stand-in for the PDF SDK's ThreadUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

public class ThreadUtils {
    public static void ensureMainThread(String stringValue) {}
}
