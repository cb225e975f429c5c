// Stand-in for the PDF SDK's GestureListener (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.view.MotionEvent;

public class GestureListener {
    public void onDown(MotionEvent e) {}

    public boolean onScroll(MotionEvent e) { return false; }

    public boolean onSingleTapConfirmed(MotionEvent e) { return false; }

    public void onUp(MotionEvent e) {}
}
