// Stand-in: AndroidSwipeLayout's SwipeItemRecyclerMangerImpl (outside code that no registry serves).
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which adapter positions are open, so recycled rows show the right state, and in
 * Single mode closes the other rows when one opens.
 */
public class SwipeItemRecyclerMangerImpl {
    private final RecyclerSwipeAdapter<?> adapter;
    private Attributes.Mode mode = Attributes.Mode.Single;
    private final Set<Integer> openPositions = new HashSet<>();
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
        shownLayouts.clear();
    }

    /**
     * The library applies the open or closed state once the row has been laid out. This stub
     * applies it at once, so if the bottom view is not yet measured, its width is 0 and
     * open(false) leaves the row shut.
     */
    public void bindView(View target, int position) {
        int resId = adapter.getSwipeLayoutResourceId(position);
        SwipeLayout swipeLayout = (SwipeLayout) target.findViewById(resId);
        PositionTracker tracker = (PositionTracker) swipeLayout.getTag(resId);
        if (tracker == null) {
            tracker = new PositionTracker();
            swipeLayout.addSwipeListener(tracker);
            swipeLayout.setTag(resId, tracker);
        }
        shownLayouts.add(swipeLayout);
        tracker.position = position;
        if (openPositions.contains(position)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout layout : shownLayouts) {
            layout.close(true);
        }
    }

    private void closeAllExcept(SwipeLayout keep) {
        for (SwipeLayout layout : shownLayouts) {
            if (layout != keep) {
                layout.close(true);
            }
        }
    }

    private class PositionTracker implements SwipeLayout.SwipeListener {
        int position;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                openPositions.clear();
            }
            openPositions.add(position);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        }
    }
}
