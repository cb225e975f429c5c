/*
 * Click handler for an available bookmark row. It passes the bookmark's title to the owning
 * holder's listener through onItemRemoved.
 */
package com.obroto.huddle.frontend.viewholders;

import android.view.View;

import com.obroto.huddle.model.Record;

class BookmarkOpenListener implements View.OnClickListener {

    final BookmarkViewHolder holder;
    final Record bookmark;

    BookmarkOpenListener(final BookmarkViewHolder holder, final Record bookmark) {
        this.holder = holder;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View view) {
        holder.listener.onItemRemoved(bookmark.getTitle());
    }
}
