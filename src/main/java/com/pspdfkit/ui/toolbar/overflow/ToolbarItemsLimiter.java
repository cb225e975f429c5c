package com.pspdfkit.ui.toolbar.overflow;

import androidx.annotation.NonNull;

import com.pspdfkit.ui.toolbar.ToolbarMenuItem;

import java.util.List;

/**
 * Interface that modifies toolbar items, so there is not more then maximum allowed amount of items on the list.
 */
public interface ToolbarItemsLimiter {

    /**
     * Limits the given toolbar items to the given amount.
     *
     * @param additionalItems given items as input.
     * @param maximumItemsCount maximum amount of items allowed to be returned in a modified list.
     * @return the limited list of items.
     */
    @NonNull
    List<ToolbarMenuItem> limitItems(@NonNull List<ToolbarMenuItem> additionalItems, int maximumItemsCount);
}
