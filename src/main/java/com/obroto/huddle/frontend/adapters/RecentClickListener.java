/*
 * Reports a tap on a recents row to the RecentsAdapter's listener, passing the item id and a
 * one-based position. The holder's live adapter position is used first; when it is NO_POSITION,
 * the position captured when the listener was built is used instead. The first row is reported as
 * 1.
 */
package com.obroto.huddle.frontend.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.model.NotificationItem;

class RecentClickListener implements View.OnClickListener {
  final RecentsAdapter outer;
  final RecentsAdapter.RecentsViewHolder holder;
  final int position;
  final NotificationItem item;

  RecentClickListener(RecentsAdapter outer, RecentsAdapter.RecentsViewHolder holder, int position, NotificationItem item) {
    this.outer = outer;
    this.holder = holder;
    this.position = position;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    int clickPosition = holder.getAdapterPosition();
    if (clickPosition == RecyclerView.NO_POSITION) {
      clickPosition = position;
    }
    outer.listener.onRecentOpened(item.getId(), clickPosition + 1);
  }
}
