/*
 * Handles a tap on a task row. While any row is swiped open the tap only closes all open rows;
 * otherwise it opens the task by passing its self link to the adapter's listener, or shows a toast
 * when that link is empty.
 */
package com.obroto.huddle.frontend.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obroto.huddle.R;
import com.obroto.huddle.model.Task;

class TaskOpenListener implements View.OnClickListener {

    final TaskListAdapter taskAdapter;
    final Task task;

    TaskOpenListener(TaskListAdapter taskAdapter, Task task) {
       this.taskAdapter = taskAdapter;
       this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (!(taskAdapter.selectedPosition == -1)) {
            taskAdapter.mItemManger.closeAllItems();
        } else if (TextUtils.isEmpty(task.getSelfLink())) {
            Toast.makeText(taskAdapter.context, taskAdapter.context.getString(R.string.error_cant_load_task), Toast.LENGTH_SHORT).show();
        } else {
            taskAdapter.listener.trackScreen(task.getSelfLink());
        }
    }
}
