/*
 * A vertical scrolling list of CustomFont entries for the property inspector, which acts as its
 * own InspectorItem. The constructor hands the fonts, the selected font and the pick listener to a
 * FontListAdapter, which also receives this view, and then adds a linear layout and dividers. The
 * height values come from the measured height, so they mean something only after a measure pass.
 */
package com.pspdfkit.ui.inspector.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.framework.DividerItemDecoration;
import com.pspdfkit.framework.ui.inspector.FontListAdapter;
import com.pspdfkit.ui.font.CustomFont;
import com.pspdfkit.ui.inspector.InspectorController;
import com.pspdfkit.ui.inspector.InspectorItem;

import java.util.List;

/**
 * Font list picker.
 */
@SuppressLint("ViewConstructor")
public class FontPickerRecyclerView extends RecyclerView implements InspectorItem {
    private FontListAdapter adapter;
    private List<CustomFont> items;
    private FontPickerInspectorView.OnFontPickedListener listener;

    public FontPickerRecyclerView(final Context context,
            final List<CustomFont> items,
            final CustomFont selectedFont,
            final FontPickerInspectorView.OnFontPickedListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
        // getContext() is usable here because the super constructor has already run.
        adapter = new FontListAdapter(getContext(), this, this.items, selectedFont, this.listener);

        setAdapter(adapter);
        setLayoutManager(new LinearLayoutManager(getContext(), VERTICAL, false));
        addItemDecoration(new DividerItemDecoration(getContext(), null));
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        // Before the first measure pass this returns 0; the suggested height uses the same value.
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        return getMinimumHeight();
    }

    @Override
    public int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    /**
     * The list needs no controller state, so binding and unbinding do nothing.
     */
    @Override
    public void bindController(final InspectorController controller) {
        // no operation required.
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void unbindController() {
        // no operation required.
    }
}
