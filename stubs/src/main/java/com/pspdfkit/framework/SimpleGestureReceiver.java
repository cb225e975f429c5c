// Stand-in for the PDF SDK's SimpleGestureReceiver (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.view.MotionEvent;

public class SimpleGestureReceiver extends GestureReceiver {
    public boolean canHandleGesture(MotionEvent event) { return false; }

    public void onDown(MotionEvent event) {}

    public boolean onTap(MotionEvent event) { return false; }
}
