// Stand-in for the PDF SDK's DocumentRenderer (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.framework.jni.NativePageCache;

public class DocumentRenderer {
    public DocumentRenderer(NativePageCache nativePageCache) {
    }

    public NativePageCache getNativeCache() { return null; }

    public void recycle() {}
}
