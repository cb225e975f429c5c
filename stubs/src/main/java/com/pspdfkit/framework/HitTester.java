// Stand-in for the PDF SDK's HitTester (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.view.MotionEvent;
import com.pspdfkit.annotations.Annotation;

public class HitTester {
    public Annotation hitTest(MotionEvent motionEvent, Matrix matrix) { return null; }
}
