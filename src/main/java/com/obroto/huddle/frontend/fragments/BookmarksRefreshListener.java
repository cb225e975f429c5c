/*
 * Turns a swipe-to-refresh gesture on the bookmarks list into a bookmark reload on the host
 * activity, passing false.
 */
package com.obroto.huddle.frontend.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obroto.huddle.frontend.activities.BookmarksActivity;

class BookmarksRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  final BookmarksFragment fragment;

  BookmarksRefreshListener(BookmarksFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The cast expects the host to be a BookmarksActivity; any other host throws ClassCastException.
   */
  @Override public void onRefresh() {
    ((BookmarksActivity) fragment.getActivity()).loadBookmarks(false);
  }

}
