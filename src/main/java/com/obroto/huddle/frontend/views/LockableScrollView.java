/*
 * Either lock makes the view refuse touches from its children and from the user; with both flags
 * false it behaves as a plain ListeningScrollView.
 */
package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ListeningScrollView that ignores touches while its scrolling or its touch handling is locked.
 */
public class LockableScrollView extends ListeningScrollView {

    private boolean scrollLocked;
    private boolean touchLocked;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }

    public void setTouchLocked(boolean touchLocked) {
        this.touchLocked = touchLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the touch with the child views; the short circuit skips the
        // parent's intercept, so it gets no events to start a drag while locked.
        return !scrollLocked && !touchLocked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, the ListeningScrollView handler is skipped too, so a released finger
        // schedules no settle poll.
        return !scrollLocked && !touchLocked && super.onTouchEvent(event);
    }
}
