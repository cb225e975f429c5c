package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view that, once a touch is released, polls through ScrollSettleRunnable until the
 * scroll position settles and then lets the fling listener's document view snap.
 */
public class ListeningScrollView extends ScrollView {

    int scrollOffset;
    FlingListener flingListener;
    final Runnable flingRunnable = new ScrollSettleRunnable(this);

    public ListeningScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (flingListener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            scrollOffset = getScrollY();
            postDelayed(flingRunnable, 100);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Marks the listener that ScrollSettleRunnable reports to.
     */
    public interface FlingListener {
    }
}
