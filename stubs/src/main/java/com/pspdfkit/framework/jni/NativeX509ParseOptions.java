// Stand-in for the PDF SDK's native (JNI) NativeX509ParseOptions (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public enum NativeX509ParseOptions {
    ;

    public static Enum ALLOWCACERTIFICATES;
}
