// Stand-in for the PDF SDK's native (JNI) NativeDocumentMetadata (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

import java.util.ArrayList;

public class NativeDocumentMetadata {
    public static NativeDocumentMetadata create(NativeDocument nativeDocument) { return null; }

    public Object getFromPDF(String stringValue, int value) { return null; }

    public NativeXMPMetadataRecord getFromXMP(String stringValue, String stringValue2, int value) { return null; }

    public ArrayList<String> getTopLevelKeysFromPDF(int value) { return null; }

    public void setInPDF(String stringValue, Object object, int value) {}

    public void setInXMP(String stringValue, NativeXMPMetadataRecord nativeXMPMetadataRecord, String stringValue2, String stringValue3, int value) {}
}
