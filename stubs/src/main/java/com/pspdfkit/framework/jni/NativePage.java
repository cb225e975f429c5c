// Stand-in for the PDF SDK's native (JNI) NativePage (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class NativePage {
    public RectF getBox(Object object) { return null; }

    public NativeTextParser getTextParser() { return null; }

    public boolean renderPage(Bitmap bitmap, int value, int value2, int value3, int value4, NativePageRenderingConfig nativePageRenderingConfig, int value5) { return false; }

    public boolean renderPageWithCache(Bitmap bitmap, NativePageCache nativePageCache, String stringValue, NativePageRenderingConfig nativePageRenderingConfig, int value) { return false; }
}
