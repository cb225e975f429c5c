/*
 * Loads the tool-checker native library once at class initialization and records success in
 * libLoaded; both methods are implemented natively.
 */
package com.obroto.huddle.root;

public class rn {
    static boolean libLoaded;
    static {
        try {
            System.loadLibrary("tool-checker");
            libLoaded =true;
        } catch (UnsatisfiedLinkError ignored) {}
    }

    public native int checkForRoot(Object[] pathArray);
    public native int setLogDebugMessages(boolean logDebugMessages);
}
