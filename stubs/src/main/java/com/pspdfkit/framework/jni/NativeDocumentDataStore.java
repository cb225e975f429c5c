// Stand-in for the PDF SDK's native (JNI) NativeDocumentDataStore (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeDocumentDataStore {
}
