/*
 * Click handler for an unavailable bookmark's delete button. It passes the bookmark's id to the
 * owning holder's listener through onItemTapped.
 */
package com.obroto.huddle.frontend.viewholders;

import android.view.View;

import com.obroto.huddle.model.Record;

class BookmarkDeleteListener implements View.OnClickListener {

    final BookmarkViewHolder holder;
    final Record bookmark;

    BookmarkDeleteListener(final BookmarkViewHolder holder, final Record bookmark) {
        this.holder = holder;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View view) {
        holder.listener.onItemTapped(bookmark.getId());
    }
}
