/*
 * Forwards a swipe-to-refresh gesture to the activity feed fragment, which reloads its activities
 * with false as the argument.
 */
package com.obroto.huddle.frontend.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ActivityFeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  final ActivityFeedFragment fragment;

  ActivityFeedRefreshListener(ActivityFeedFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onRefresh() {
    fragment.loadActivities(false);
  }

}
