/*
 * Draws the theme's android:listDivider drawable between items of a RecyclerView that uses a
 * LinearLayoutManager. getItemOffsets reserves a gap one divider thick before every item except
 * adapter position 0. onDrawOver paints the divider into that gap, plus one over the bottom of the
 * last child in vertical lists. Both methods call getOrientation, so any other layout manager
 * raises an IllegalStateException during layout or drawing. If the theme defines no divider, both
 * methods fall back to default behavior.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Simple recycler view decoration that will draw a divider between rows
 * based on the list divider style ({@code android:listDivider}).
 *
 * Note that you will need to add adequate padding for the last row yourself.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Null when the given attributes and theme resolve no android:listDivider; getItemOffsets and
     * onDrawOver check for that before using it.
     */
    private Drawable divider;

    public DividerItemDecoration(final Context context, @Nullable final AttributeSet attrs) {
        final int[] attributes = {android.R.attr.listDivider};
        // attrs may be null, in which case the value comes from the context's theme alone.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, attributes);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    private int getOrientation(final RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (divider == null) {
            return;
        }

        // NO_POSITION (-1) and position 0 get no gap, so the first item sits flush with the start
        // of the list.
        if (parent.getChildAdapterPosition(view) < 1) {
            return;
        }

        // Vertical lists reserve the drawable's intrinsic height above the item; horizontal lists
        // reserve its intrinsic width to the left.
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        int left;
        int right;
        int top;
        int bottom;
        int childCount;
        int metric;

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();

            // Indices here count attached child views, not adapter positions, so child 0 is
            // whichever item is first on screen.
            childCount = parent.getChildCount();
            if (childCount == 1) {
                // Draw a divider at the bottom of the only view.
                final View child = parent.getChildAt(0);
                bottom = child.getBottom();
                metric = divider.getIntrinsicHeight();
                top = bottom - metric;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                // Draw dividers between the views.
                for (int i = 1; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int height = divider.getIntrinsicHeight();
                    // The divider sits just above the child's top margin. With child top 100, top
                    // margin 4 and divider height 2, it covers 96 to 98, the start of the gap
                    // reserved by getItemOffsets.
                    top = child.getTop() - params.topMargin;
                    bottom = top + height;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);

                    // No offset is reserved after the last child, so this bottom divider overlaps
                    // the child's own bottom edge.
                    if (i == childCount - 1) {
                        // Draw a divider at the bottom of the last view.
                        bottom = child.getBottom();
                        top = bottom - height;
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }
            }
        } else {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();

            childCount = parent.getChildCount();
            // Horizontal lists get only leading dividers for children after the first; no trailing
            // divider is drawn at the end.
            for (int i = 1; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                metric = divider.getIntrinsicWidth();
                left = child.getLeft() - params.leftMargin;
                right = left + metric;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
