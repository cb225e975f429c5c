// Stand-in for the PDF SDK's native (JNI) NativeRectDescriptor (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

import android.graphics.RectF;
import com.pspdfkit.datastructures.Range;

public class NativeRectDescriptor {
    public Range getRange() { return null; }

    public RectF getRect() { return null; }
}
