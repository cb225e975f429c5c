// Stand-in for the PDF SDK's native (JNI) NativeServerChangeApplicator (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.framework.jni;

import java.util.HashSet;

public class NativeServerChangeApplicator {
    public HashSet<Integer> apply() { return null; }
}
