// Stand-in for the PDF SDK's GestureDetectorWrapper (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.views.utils;

import android.content.Context;
import android.view.MotionEvent;

public class GestureDetectorWrapper {
    public GestureDetectorWrapper(Context context, GestureDetectorWrapper.GestureListener gestureListener) {
    }

    public boolean onTouchEvent(MotionEvent motionEvent) { return false; }

    public static class GestureListener {
        public boolean onDown(MotionEvent motionEvent) { return false; }

        public boolean onSingleTapConfirmed(MotionEvent motionEvent) { return false; }

        public void onUp(MotionEvent motionEvent) {}
    }
}
