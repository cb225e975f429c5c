// Stand-in for the PDF SDK's native (JNI) NativePDFVersion (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativePDFVersion {
    public NativePDFVersion(byte b, byte b2) {
    }
}
