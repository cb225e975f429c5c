/*
 * Declares native methods backed by native-static-lib, loaded at class initialization. A load
 * failure is swallowed, so later calls would throw UnsatisfiedLinkError.
 */
package com.obroto.huddle.root;

import android.content.Context;

public class tn {
    static {
        try {
            System.loadLibrary("native-static-lib");
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    public native byte[] h(Context context);

    public native String s(int index);

    public native String[] f(int index);

    public native String e();

    public native void sa(String cr, Context context);

    public native int i(String cr);

}
