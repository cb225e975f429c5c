// Stand-in for the PDF SDK's native (JNI) NativeDocument (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

import java.util.HashMap;
import java.util.List;

public class NativeDocument {
    public List<NativeDocumentProvider> getDocumentProviders() { return null; }

    public HashMap<String, String> getMetadata() { return null; }

    public NativePage getPage(int value) { return null; }

    public void setJavascriptStatus(Object object) {}
}
