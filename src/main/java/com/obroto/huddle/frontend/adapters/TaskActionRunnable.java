/*
 * Runnable that, when run, closes every open swipe row through the task adapter's mItemManger.
 */
package com.obroto.huddle.frontend.adapters;

class TaskActionRunnable implements Runnable {

    final TaskListAdapter taskAdapter;

    TaskActionRunnable(TaskListAdapter taskAdapter) {
        this.taskAdapter = taskAdapter;
    }

    @Override
    public void run() {
        taskAdapter.mItemManger.closeAllItems();
    }
}
