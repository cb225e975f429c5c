/*
 * Backs a RecyclerView of font names, each drawn in its own typeface, with a check-mark beside the
 * selected font. onBindViewHolder fills a row and attaches a FontItemClickListener. That listener
 * uses the static accessors here to reach the list, the listener, the RecyclerView and the
 * selection, and to move the check-mark when a font is tapped.
 */
package com.pspdfkit.framework.ui.inspector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.LayoutResources;
import com.pspdfkit.IdResources;
import com.pspdfkit.ui.font.CustomFont;
import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

import java.util.List;

public final class FontListAdapter extends RecyclerView.Adapter {

    /** Holder for a single entry of the font list. */
    public final static class FontViewHolder extends RecyclerView.ViewHolder {
        private final TextView fontView;
        /**
         * The check-mark is hidden with INVISIBLE rather than GONE, so it still takes up its space
         * in the row.
         */
        private final View checkmark;

        public FontViewHolder(View root) {
            super(root);

            View findViewById = root.findViewById(IdResources.pspdf__font_view);
            fontView = (TextView) findViewById;

            View findViewById2 = root.findViewById(IdResources.pspdf__font_checkmark);
            checkmark = findViewById2;
        }

        public final View getCheckmark() {
            return checkmark;
        }

        public final TextView getFontView() {
            return fontView;
        }
    }

    private final RecyclerView recyclerView;
    private final List<CustomFont> fonts;
    private final FontPickerInspectorView.OnFontPickedListener listener;

    private final LayoutInflater inflater;
    /**
     * Starts as defaultFont; nothing here checks that this font appears in the list.
     */
    private CustomFont selectedFont;

    public FontListAdapter(Context context, RecyclerView recyclerView, List<? extends CustomFont> availableFonts, CustomFont defaultFont, FontPickerInspectorView.OnFontPickedListener listener) {
        this.recyclerView = recyclerView;
        // The list is kept as given, without a copy, and cast to the element type; the adapter
        // only reads it.
        this.fonts = (List<CustomFont>) availableFonts;
        this.listener = listener;

        this.selectedFont = defaultFont;

        this.inflater = LayoutInflater.from(context);
    }

    /**
     * These static accessors let FontItemClickListener reach the adapter's private state.
     */
    public static final List<CustomFont> getFonts(FontListAdapter adapter) {
        return adapter.fonts;
    }

    public static final FontPickerInspectorView.OnFontPickedListener getListener(FontListAdapter adapter) {
        return adapter.listener;
    }

    public static final RecyclerView getRecyclerView(FontListAdapter adapter) {
        return adapter.recyclerView;
    }

    public static final CustomFont getSelectedFont(FontListAdapter adapter) {
        return adapter.selectedFont;
    }

    public static final void setSelectedFont(FontListAdapter adapter, CustomFont font) {
        adapter.selectedFont = font;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View root = inflater.inflate(LayoutResources.pspdf__view_inspector_font_list_item, parent, false);

        return new FontViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder viewHolder = (FontViewHolder) holder;
        final CustomFont font = fonts.get(position);
        viewHolder.getFontView().setTypeface(font.getTypeface());
        viewHolder.getFontView().setText(font.getName());

        // Intrinsics.areEqual is a null-safe equals, so a null selection leaves every check-mark
        // hidden.
        if (kotlin.jvm.internal.Intrinsics.areEqual(font, selectedFont)) {
            viewHolder.getCheckmark().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getCheckmark().setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on each bind so that it captures this holder and this
        // position's font, since recycled holders are reused for other fonts. The font is also
        // stored as the row's tag.
        viewHolder.itemView.setOnClickListener(new FontItemClickListener(this, font, viewHolder));
        View view = viewHolder.itemView;
        view.setTag(font);
    }
}
