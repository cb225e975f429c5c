// Stand-in for the PDF SDK's native (JNI) NativeImageResourceInformation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

import android.graphics.Rect;
import com.pspdfkit.utils.Size;

public class NativeImageResourceInformation {
    public Size getOriginalSize() { return null; }

    public Rect getRect() { return null; }
}
