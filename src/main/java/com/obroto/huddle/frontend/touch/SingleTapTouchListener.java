package com.obroto.huddle.frontend.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A listener that can handle single tap events.
 */
public abstract class SingleTapTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    /**
     * Constructs a new SingleTapTouchListener.
     *
     * @param context the Android context; required to initialize the gesture listener.
     */
    public SingleTapTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new TapGestureListener());
    }

    @Override
    public boolean onTouch(View view, final MotionEvent event) {
        // Returns whatever the detector reports, so consumption depends on the gesture listener
        // below.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Called by the tap gesture listener when a single tap occurs.
     *
     * @return true, if the event was consumed; false if propagation should continue.
     */
    public abstract boolean onSingleTap();

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return onSingleTap();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Consume down events so that the following taps are reported
            return true;
        }
    }
}
