// Stand-in for the PDF SDK's native (JNI) NativeJSEvent (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeJSEvent {
    public boolean getRc() { return false; }
}
