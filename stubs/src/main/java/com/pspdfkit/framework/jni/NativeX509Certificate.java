// Stand-in for the PDF SDK's native (JNI) NativeX509Certificate (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

import java.util.EnumSet;

public class NativeX509Certificate {
    public static NativeX509Certificate createFromRawCertificate(byte[] bytes, EnumSet<NativeX509ParseOptions> enumSet) { return null; }
}
