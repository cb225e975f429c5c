/*
 * Click handler that keeps one task, its row holder and the task adapter, and on a tap passes them
 * to TaskListAdapter.changeStatus with the status string NotStarted.
 */
package com.obroto.huddle.frontend.adapters;

import android.view.View;

import com.obroto.huddle.model.Task;

class NotStartedClickListener implements View.OnClickListener {

    final TaskListAdapter taskAdapter;
    final TaskListAdapter.TaskViewHolder holder;
    final Task task;

    NotStartedClickListener(TaskListAdapter taskAdapter, TaskListAdapter.TaskViewHolder holder, final Task task) {
        this.taskAdapter = taskAdapter;
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // changeStatus is static, so the captured adapter instance is passed in explicitly.
        TaskListAdapter.changeStatus(taskAdapter, holder, task, "NotStarted");
    }
}
