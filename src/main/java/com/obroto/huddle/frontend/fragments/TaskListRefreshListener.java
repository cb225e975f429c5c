/*
 * Turns a swipe-to-refresh gesture into a call to requestTasks(false) on the task list fragment.
 */
package com.obroto.huddle.frontend.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class TaskListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final TaskListFragment fragment;

	TaskListRefreshListener(TaskListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.requestTasks(false);
	}
}
