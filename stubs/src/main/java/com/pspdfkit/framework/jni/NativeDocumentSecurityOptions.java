// Stand-in for the PDF SDK's native (JNI) NativeDocumentSecurityOptions (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeDocumentSecurityOptions {
    public NativeDocumentSecurityOptions(String stringValue, String stringValue2, int value, Object object, NativePDFVersion nativePDFVersion, Object object2) {
    }
}
