package com.pspdfkit.listeners;

import android.support.annotation.NonNull;

import com.pspdfkit.ui.toolbar.items.ToolbarItem;

/**
 * A listener that gets notified of a {@link ToolbarItem} being selected.
 */
public interface ToolbarItemListener {

    /**
     * Will be called when an item is selected in the toolbar.
     */
    void onItemSelected(@NonNull ToolbarItem item);

}
