package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An {@link RecyclerView.ItemDecoration} that renders a gap between swiped items.
 */
public class ScrollGapDecoration extends RecyclerView.ItemDecoration {
    @NonNull
    private final SwipeActionCallback stateProvider;

    /** Paint for the divider. */
    @Nullable
    private Paint paint;


    public ScrollGapDecoration(@NonNull final SwipeActionCallback stateProvider) {
        this.stateProvider = stateProvider;
    }


    /**
     * Every call creates a new Paint. Nothing is drawn until this has been called at least once.
     */
    public void setDividerColor(@ColorInt final int color) {
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void onDraw(@NonNull final Canvas canvas, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        // Render a decoration between the items while a swipe animation is running.

        if (paint != null && stateProvider.getActionState() == ItemTouchHelper.ACTION_STATE_SWIPE && parent.getItemAnimator().isRunning()) {
            // TODO: This assumes vertical orientation.
            int left = 0;
            int right = parent.getWidth();

            int topSwiped = 0;
            int bottomSwiped = 0;

            View itemAbove = null;
            View itemBelow = null;

            final int childCount = parent.getLayoutManager().getChildCount();
            // itemAbove ends as the last child with negative translation and itemBelow as the
            // first with positive translation. Untranslated children are ignored.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getLayoutManager().getChildAt(i);
                if (child.getTranslationY() < 0) {
                    // Find the nearest view above 0.
                    itemAbove = child;
                } else if (child.getTranslationY() > 0 && itemBelow == null) {
                    // Find the nearest view below 0.
                    itemBelow = child;
                }
            }

            if (itemAbove != null && itemBelow != null) {
                // If we found both an above and a below, draw the gap between the two.
                topSwiped = itemAbove.getBottom() + (int) itemAbove.getTranslationY();
                // For example, an above item with bottom 300 translated by -40 and a below item
                // with top 320 translated by +40 fill the rows 260 to 360.
                bottomSwiped = itemBelow.getTop() + (int) itemBelow.getTranslationY();
            } else if (itemAbove != null) {
                // If we found just an item above, draw a bit of gap below it.
                topSwiped = itemAbove.getBottom() + (int) itemAbove.getTranslationY();
                bottomSwiped = itemAbove.getBottom();
            } else if (itemBelow != null) {
                // If we found just an item below, draw a bit of gap above it.
                topSwiped = itemBelow.getTop();
                bottomSwiped = itemBelow.getTop() + (int) itemBelow.getTranslationY();
            }

            // With no translated child both bounds stay 0, so the rect is empty.
            canvas.drawRect(left, topSwiped, right, bottomSwiped, paint);
        }
    }
}
