// Stand-in for the PDF SDK's BaseTouchHandler (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.view.MotionEvent;

public class BaseTouchHandler extends TouchHandler {
    public PageView view;

    public boolean hasAnnotationAt(MotionEvent event) { return false; }

    public boolean isPressing(MotionEvent incomingEvent) { return false; }

    public void onDown(MotionEvent event) {}

    public boolean onLongPress(MotionEvent event) { return false; }

    public void onPressCancel(MotionEvent event) {}

    public void onPressRelease(MotionEvent event) {}

    public boolean onSingleTapConfirmed(MotionEvent event) { return false; }
}
