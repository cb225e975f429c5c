/*
 * Keeps a task row's swipe state in step with its adapter. When a row starts or finishes opening,
 * the adapter shows its reveal actions and records this row's bind-time position in
 * selectedPosition; when it closes, the item content comes back.
 */
package com.obroto.huddle.frontend.adapters;

import com.daimajia.swipe.SwipeLayout;

class TaskSwipeListener implements SwipeLayout.SwipeListener {

    final TaskListAdapter adapter;
    final TaskListAdapter.TaskViewHolder holder;
    final int position;

    TaskSwipeListener(TaskListAdapter adapter, TaskListAdapter.TaskViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
        adapter.showRevealActions(holder);
        adapter.selectedPosition = position;

    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvelocity, float yvelocity) {
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
        adapter.showItemContent(holder);
        // selectedPosition is cleared only if it still names this row, so closing one row never
        // clears a different row that opened meanwhile.
        if (adapter.selectedPosition == position) adapter.selectedPosition = -1;
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        adapter.analytics.track("Android - Tasks - Swipe to reveal", null);
        adapter.showRevealActions(holder);
        adapter.selectedPosition = position;
    }

    @Override
    public void onClose(SwipeLayout layout) {
        adapter.showItemContent(holder);
        if (adapter.selectedPosition == position) adapter.selectedPosition = -1;
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

    }

}
