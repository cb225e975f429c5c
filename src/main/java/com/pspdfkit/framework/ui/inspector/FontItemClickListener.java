/*
 * Handles a tap on a font row. It reports the font to the adapter's listener, moves the check-mark
 * from the previously selected row to the tapped one, and records the tapped font as the adapter's
 * selection.
 */
package com.pspdfkit.framework.ui.inspector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.ui.font.CustomFont;

final class FontItemClickListener implements View.OnClickListener {
    final FontListAdapter adapter;
    final CustomFont font;
    final FontListAdapter.FontViewHolder holder;

    @Override
    public final void onClick(View view) {
        FontListAdapter.getListener(adapter).onFontPicked(font);
        // The old row is found by the previous selection's position. If that row has no bound
        // holder, notifyItemChanged makes the adapter rebind it later, and the rebind hides the
        // mark because it compares against the new selection.
        int indexOf = FontListAdapter.getFonts(adapter).indexOf(FontListAdapter.getSelectedFont(adapter));
        RecyclerView.ViewHolder findViewHolderForAdapterPosition = FontListAdapter.getRecyclerView(
                adapter).findViewHolderForAdapterPosition(indexOf);
        FontListAdapter.FontViewHolder fontViewHolder = findViewHolderForAdapterPosition instanceof FontListAdapter.FontViewHolder ? (FontListAdapter.FontViewHolder) findViewHolderForAdapterPosition : null;
        if (fontViewHolder != null) {
            fontViewHolder.getCheckmark().setVisibility(View.INVISIBLE);
        } else {
            adapter.notifyItemChanged(indexOf);
        }
        FontListAdapter.setSelectedFont(adapter, font);
        // Tapping the already selected font hides and then reshows the same check-mark, so the
        // mark stays visible.
        holder.getCheckmark().setVisibility(View.VISIBLE);
    }

    FontItemClickListener(FontListAdapter fontListAdapter, CustomFont customFont, FontListAdapter.FontViewHolder fontViewHolder) {
        adapter = fontListAdapter;
        font = customFont;
        holder = fontViewHolder;
    }
}
