// Stand-in for the PDF SDK's native (JNI) NativeSignatureContents (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeSignatureContents {
    public byte[] signData(byte[] inputData) { return null; }
}
