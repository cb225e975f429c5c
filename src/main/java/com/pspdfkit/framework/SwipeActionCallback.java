/*
 * Drives drag-to-reorder and swipe-to-remove for a RecyclerView of ReorderableListAdapter items.
 * Both gestures are off until setSwipeEnabled(true) is called. When they are on, items move up and
 * down and swipe to the left. A left swipe draws a colored background and an icon set by
 * setBackground behind the row. Moves and swipes are forwarded to the listener, which is cast to
 * the adapter.
 */
package com.pspdfkit.framework;

import com.pspdfkit.framework.utilities.DimensionUtils;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeActionCallback extends ItemTouchHelper.Callback {
    public interface SwipeListener {
    }

    /**
     * Starts at 0, the idle state, and is updated on each draw so getActionState() reports the
     * latest gesture.
     */
    private int actionState = 0;
    private Paint backgroundPaint;
    private Drawable icon;
    private final SwipeListener listener;
    private boolean swipeEnabled = false;

    public SwipeActionCallback(SwipeListener listener) {
        this.listener = listener;
    }

    /**
     * Call before a swipe starts, since nothing is drawn behind the row while the paint or icon is
     * null.
     */
    public void setBackground(int color, Drawable icon) {
        this.icon = icon;
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(color);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (this.swipeEnabled) {
            // Drag flags 3 are UP|DOWN, and swipe flag 4 is LEFT, matching the negative dX that
            // onChildDraw handles.
            return ItemTouchHelper.Callback.makeMovementFlags(3, 4);
        }
        return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return this.swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press dragging follows the same flag, so one setting turns both gestures on or off.
        return this.swipeEnabled;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        this.actionState = actionState;
        // Only left swipes (dX below zero) on adapter item holders get the background, so right
        // movement and other holders are drawn as usual.
        if (dX < 0.0f && (viewHolder instanceof ReorderableListAdapter.ItemViewHolder)) {
            ReorderableListAdapter.ItemViewHolder layerViewHolder = (ReorderableListAdapter.ItemViewHolder) viewHolder;
            if (this.backgroundPaint != null) {
                // Fills the whole item bounds, not just the uncovered strip, so the row drawn on
                // top hides the rest.
                c.drawRect((float) layerViewHolder.itemView.getLeft(), (float) layerViewHolder.itemView.getTop(), (float) layerViewHolder.itemView.getRight(), (float) layerViewHolder.itemView.getBottom(), this.backgroundPaint);
            }
            if (this.icon != null) {
                int top = layerViewHolder.itemView.getTop() + (layerViewHolder.itemView.getHeight() / 2);
                int marginInPx = DimensionUtils.dpToPx(recyclerView.getContext(), 8);
                // Centres the icon vertically and keeps an 8dp right margin. With right 1000,
                // width 48 and a 16px margin (8dp at density 2), this gives left 936 and right
                // 984; with top 200 and height 100, the centre is 250 and a 48px icon spans 226 to
                // 274.
                this.icon.setBounds((layerViewHolder.itemView.getRight() - this.icon.getIntrinsicWidth()) - marginInPx, top - (this.icon.getIntrinsicHeight() / 2), layerViewHolder.itemView.getRight() - marginInPx, top + (this.icon.getIntrinsicHeight() / 2));
                this.icon.draw(c);
            }
        }
        // Called after the background so that the translated item view is drawn on top of it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener is expected to be the list adapter itself.
        ((ReorderableListAdapter) this.listener).moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted, so it keeps the dragged row
        // at the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        ((ReorderableListAdapter) this.listener).removeItem(viewHolder.getAdapterPosition());
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public int getActionState() {
        return this.actionState;
    }
}
