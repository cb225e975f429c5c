// Stand-in: AndroidSwipeLayout's SwipeLayout (outside code that no registry serves).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A row whose last child (the surface) is dragged sideways to reveal the bottom view added for
 * that edge. Dragging follows the edge added last; release past half the bottom view's width, or
 * a fling, opens it, otherwise it closes.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * The library's DragEdge also has Top and Bottom; this stub has only Left and Right, so rows
     * here are dragged only sideways, and the vertical clamp below always keeps the surface at its
     * own top.
     */
    public enum DragEdge {
        Left,
        Right
    }

    public enum ShowMode {
        /** The bottom view stays in place and the surface slides off it. */
        LayDown,
        /** The bottom view is pulled in beside the surface. */
        PullOut
    }

    public enum Status {
        Middle,
        Open,
        Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> dragEdges = new LinkedHashMap<>();
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private final int minFlingVelocity;
    private DragEdge currentDragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean clickToClose;
    private int surfaceOffset;
    private int eventCounter;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public Map<DragEdge, View> getDragEdgeMap() {
        return dragEdges;
    }

    /**
     * The library's addDrag also adds the child to this layout as a view; this stub only records
     * it in the map, so the child must already be in the layout. The edge added last becomes the
     * one dragging follows.
     */
    public void addDrag(DragEdge dragEdge, View child) {
        dragEdges.put(dragEdge, child);
        currentDragEdge = dragEdge;
        requestLayout();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        swipeListeners.remove(listener);
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null || surfaceOffset == 0) {
            return Status.Close;
        }
        return Math.abs(surfaceOffset) == getDragDistance() ? Status.Open : Status.Middle;
    }

    public void open(boolean smooth) {
        slideTo(currentDragEdge == DragEdge.Left ? getDragDistance() : -getDragDistance(), smooth);
    }

    public void close(boolean smooth) {
        slideTo(0, smooth);
    }

    private void slideTo(int offset, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (smooth) {
            dragHelper.smoothSlideViewTo(surface, getPaddingLeft() + offset, surface.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            int dx = offset - surfaceOffset;
            surface.offsetLeftAndRight(dx);
            onSurfaceMoved(surface.getLeft(), dx);
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getCurrentBottomView() {
        return dragEdges.get(currentDragEdge);
    }

    private int getDragDistance() {
        View bottom = getCurrentBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        surface.offsetLeftAndRight(surfaceOffset);
        layoutBottomView(surface);
    }

    private void layoutBottomView(View surface) {
        View bottom = getCurrentBottomView();
        if (bottom == null) {
            return;
        }
        int width = bottom.getMeasuredWidth();
        int left;
        if (currentDragEdge == DragEdge.Left) {
            left = showMode == ShowMode.LayDown ? getPaddingLeft() : surface.getLeft() - width;
        } else {
            left = showMode == ShowMode.LayDown ? getWidth() - getPaddingRight() - width : surface.getRight();
        }
        bottom.layout(left, bottom.getTop(), left + width, bottom.getBottom());
    }

    /** Records the surface position and tells the listeners, as the library's dispatchSwipeEvent does. */
    private void onSurfaceMoved(int surfaceLeft, int dx) {
        View surface = getSurfaceView();
        surfaceOffset = surfaceLeft - getPaddingLeft();
        if (showMode == ShowMode.PullOut) {
            layoutBottomView(surface);
        }
        invalidate();
        if (dx == 0 || swipeListeners.isEmpty()) {
            return;
        }
        boolean opening = currentDragEdge == DragEdge.Left ? dx > 0 : dx < 0;
        Status status = getOpenStatus();
        eventCounter++;
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (eventCounter == 1) {
                if (opening) {
                    listener.onStartOpen(this);
                } else {
                    listener.onStartClose(this);
                }
            }
            listener.onUpdate(this, surfaceOffset, surface.getTop() - getPaddingTop());
        }
        if (status == Status.Close) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                listener.onClose(this);
            }
            eventCounter = 0;
        } else if (status == Status.Open) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                listener.onOpen(this);
            }
            eventCounter = 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getCurrentBottomView() == null) {
            return false;
        }
        if (clickToClose && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && getOpenStatus() == Status.Open && isInSurface(ev)) {
            close(true);
            return true;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    private boolean isInSurface(MotionEvent ev) {
        View surface = getSurfaceView();
        return surface != null && ev.getX() >= surface.getLeft() && ev.getX() < surface.getRight()
                && ev.getY() >= surface.getTop() && ev.getY() < surface.getBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentBottomView() == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView() && getCurrentBottomView() != null;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int min = getPaddingLeft();
            int max = getPaddingLeft();
            if (currentDragEdge == DragEdge.Left) {
                max += getDragDistance();
            } else {
                min -= getDragDistance();
            }
            return Math.max(min, Math.min(max, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onSurfaceMoved(left, dx);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            float openVelocity = currentDragEdge == DragEdge.Left ? xvel : -xvel;
            boolean open;
            if (openVelocity > minFlingVelocity) {
                open = true;
            } else if (openVelocity < -minFlingVelocity) {
                open = false;
            } else {
                // With no fling, the library opens past a quarter of the drag distance when the
                // row was closed before the drag and past three quarters when it was open. This
                // stub uses one half in both cases: a 200 px bottom view opens only when the
                // offset is above 100 px.
                open = Math.abs(surfaceOffset) > getDragDistance() / 2;
            }
            int target = open ? (currentDragEdge == DragEdge.Left ? getDragDistance() : -getDragDistance()) : 0;
            dragHelper.settleCapturedViewAt(getPaddingLeft() + target, releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }
    }
}
