// Stand-in for the PDF SDK's native (JNI) NativeXMPMetadataRecord (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

import java.util.ArrayList;
import java.util.HashMap;

public class NativeXMPMetadataRecord {
    public NativeXMPMetadataRecord(String stringValue, Object object) {
    }

    public ArrayList<HashMap<String, String>> getMultipleValues() { return null; }

    public String getSingleValue() { return null; }
}
