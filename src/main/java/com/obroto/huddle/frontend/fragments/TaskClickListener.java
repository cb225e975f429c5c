/*
 * Click handler that passes the fragment's current task to the host once a task is present.
 */
package com.obroto.huddle.frontend.fragments;

import android.view.View;

import com.obroto.huddle.model.Task;

@SuppressWarnings("WeakerAccess")
class TaskClickListener implements View.OnClickListener {
	final TaskFragment.TaskHost listener;
	final TaskFragment fragment;

	TaskClickListener(TaskFragment fragment, TaskFragment.TaskHost listener) {
		this.fragment = fragment;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		// Reads the task at click time, not at construction, so it sees the latest value; a null
		// task is ignored.
		Task task = fragment.task;
		if (task != null) {
			listener.onTaskLoaded(task);
		}
	}
}
