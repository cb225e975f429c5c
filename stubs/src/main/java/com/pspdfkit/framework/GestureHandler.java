// Stand-in for the PDF SDK's GestureHandler (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import android.view.MotionEvent;

public class GestureHandler {
    public GestureHandler(Context context) {
    }

    public boolean onTouchEvent(MotionEvent motionEvent) { return false; }

    public void registerListener(GestureType gestureType, GestureListener gestureListener) {}
}
