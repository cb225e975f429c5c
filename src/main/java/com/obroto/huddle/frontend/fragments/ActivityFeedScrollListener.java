/*
 * Turns swipe-to-refresh off whenever the first fully visible feed item is past position zero, so
 * pulling down mid-list scrolls rather than refreshes.
 */
package com.obroto.huddle.frontend.fragments;

import androidx.recyclerview.widget.RecyclerView;

class ActivityFeedScrollListener extends RecyclerView.OnScrollListener {

  final ActivityFeedFragment fragment;

  ActivityFeedScrollListener(ActivityFeedFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // An empty list reports -1 here, which keeps refresh enabled.
    if (fragment.layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
      fragment.refreshLayout.setEnabled(false);
    } else {
      fragment.refreshLayout.setEnabled(true);
    }
  }
}
