// Stand-in for the PDF SDK's native (JNI) NativePrintConfiguration (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

import java.util.HashSet;

public class NativePrintConfiguration {
    public static NativePrintConfiguration create(NativeDocument nativeDocument) { return null; }

    public void setCache(NativePageCache nativePageCache) {}

    public void setDensity(int value) {}

    public void setMediaSize(int value, int value2) {}

    public void setMonochrome(boolean enabled) {}

    public void setPagesToPrint(HashSet<Integer> hashSet) {}

    public void setPreview(boolean enabled) {}
}
