/*
 * Draws a thin grey horizontal line just above each visible RecyclerView item whose adapter
 * position is at or past a start index. The line is inset from the left. Colour and thickness are
 * fixed in the constructor, and one ColorDrawable is reused for every child by moving its bounds.
 * Drawing in onDrawOver puts the lines on top of the items.
 */
package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final ColorDrawable divider;
    /**
     * The default of 1 leaves the row at position 0 without a line. Children with no adapter
     * position (-1) are also skipped, since -1 is below any non-negative start.
     */
    private int startPosition = 1;

    public DividerItemDecoration(Context context) {
        divider = new ColorDrawable();
        divider.setColor(context.getResources().getColor(R.color.divider_grey));
        float density = context.getResources().getDisplayMetrics().density;
        // The height is the screen density truncated to whole pixels, at least 1. For example,
        // 2.625 gives 2 px.
        dividerHeight = density < 1 ? 1 : (int) density;
    }

    public DividerItemDecoration(Context context, int startPosition) {
        this(context);
        this.startPosition = startPosition;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.State state) {
        // The left edge is the inset resource plus the left padding; the right edge is the width
        // minus the right padding.
        int dividerLeft = recyclerView.getResources().getDimensionPixelSize(
                R.dimen.list_item_divider_inset)
                + recyclerView.getPaddingLeft();
        int dividerRight = recyclerView.getWidth() - recyclerView.getPaddingRight();

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int childPosition = recyclerView.getChildAdapterPosition(child);

            if (childPosition >= startPosition) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Adding translationY makes the line follow items while they animate. For example,
                // top 200, margin 0, translation 0 and height 2 give a line from 198 to 200,
                // ending at the child's top.
                final int dividerTop = (int) child.getTranslationY() + child.getTop() + params.topMargin - dividerHeight;
                final int dividerBottom = dividerTop + dividerHeight;

                divider.setBounds(dividerLeft, dividerTop, dividerRight,
                        dividerBottom);
                divider.draw(c);
            }
        }
    }
}
