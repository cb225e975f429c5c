// Stand-in for the PDF SDK's native (JNI) NativeTextRange (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

import android.graphics.RectF;
import java.util.ArrayList;

public class NativeTextRange {
    public NativeTextRange(int startPosition, int length, ArrayList<RectF> rects, ArrayList<RectF> markupRects) {
    }
}
