// Stand-in for the PDF SDK's native (JNI) NativeDocument (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

import java.util.HashMap;

public class NativeDocument {
    public HashMap<String, String> getMetadata() { return null; }
}
