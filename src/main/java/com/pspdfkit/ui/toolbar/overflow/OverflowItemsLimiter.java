/*
 * Fits a list of toolbar menu items to a maximum visible count. With spare room, it pulls children
 * of group items that ask to be shown outside their submenu up to the top level, one per free
 * slot. With too many items, it moves the trailing ones into one group behind a "more" button so
 * the count matches. Either way, groups left with exactly one child are then replaced by that
 * child.
 */
package com.pspdfkit.ui.toolbar.overflow;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.pspdfkit.DrawableResources;
import com.pspdfkit.IdResources;
import com.pspdfkit.StringResources;
import com.pspdfkit.framework.ToolbarItemDimensions;
import com.pspdfkit.framework.utilities.LocalizationUtils;
import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.ui.toolbar.ToolbarMenuItem;

import java.util.ArrayList;
import java.util.List;

public class OverflowItemsLimiter implements ToolbarItemsLimiter {

    protected Context context;
    private final ToolbarItemDimensions dimensions;
    /**
     * Size given to the "more" button, read once from the toolbar dimensions at construction.
     */
    protected int itemWidth;
    protected int itemHeight;

    public OverflowItemsLimiter(@NonNull Context context) {
        Preconditions.checkArgumentNotNull(context, "context");
        this.context = context;
        this.dimensions = new ToolbarItemDimensions(context);
        this.itemWidth = dimensions.getItemWidth();
        this.itemHeight = dimensions.getItemHeight();
    }

    @NonNull
    @Override
    public List<ToolbarMenuItem> limitItems(@NonNull List<ToolbarMenuItem> items, int maximumVisibleItems) {
        // An exact match skips both reshaping branches and goes straight to unwrapping
        // single-child groups.
        if (items.size() != maximumVisibleItems) {
            if (items.size() < maximumVisibleItems) {
                // Free slots: 3 items with a maximum of 5 leaves 2, so at most two children can be
                // promoted across all groups.
                int rightSpaceLeft = maximumVisibleItems - items.size();
                List<ToolbarMenuItem> newList = new ArrayList<>(items.size());
                for (ToolbarMenuItem item : items) {
                    List<ToolbarMenuItem> childChild = item.getSubMenuItems();
                    if (childChild != null && rightSpaceLeft > 0) {
                        List<ToolbarMenuItem> allItemsList = new ArrayList<>(childChild.size());
                        for (ToolbarMenuItem childItem : childChild) {
                            // Promoted children are added before their parent, so they take the
                            // group's place in the order.
                            if (childItem.shouldDisplayOutsideOfSubmenuIfPossible() && rightSpaceLeft > 0) {
                                rightSpaceLeft--;
                                newList.add(childItem);
                            } else {
                                allItemsList.add(childItem);
                            }
                        }
                        // A group whose every child was promoted is dropped entirely.
                        if (allItemsList.isEmpty()) {
                            continue;
                        }
                        ToolbarMenuItem defSelected = item.getDefaultSelectedMenuItem();
                        // If the default selection was promoted out of the group, the group gets
                        // no default rather than one it no longer holds.
                        if (defSelected != null && !allItemsList.contains(defSelected)) {
                            item.setSubMenuItems(allItemsList, null);
                        } else {
                            item.setSubMenuItems(allItemsList, defSelected);
                        }
                        newList.add(item);
                    } else {
                        newList.add(item);
                    }
                }
                items = newList;
            } else {
                // Excess count: 7 items with a maximum of 5 gives 2, so the last 3 items go into
                // the group, leaving 4 plus the "more" item, which makes 5.
                int rightSpaceLeft = items.size() - maximumVisibleItems;
                ToolbarMenuItem.Position alignmentTypeInColumn = ToolbarMenuItem.Position.END;
                if (!items.isEmpty() && rightSpaceLeft > 0) {
                    List<ToolbarMenuItem> newList = new ArrayList<>();
                    List<ToolbarMenuItem> itemList = new ArrayList<>(rightSpaceLeft);
                    // We need rightSpaceLeft + 1 items to make place for the more overflow button.
                    for (int i = 0; i < rightSpaceLeft + 1; i++) {
                        // Taken from the end backwards, so the group lists the trailing items in
                        // reverse order.
                        itemList.add(items.get(items.size() - (i + 1)));
                    }

                    if (!itemList.isEmpty()) {
                        Drawable moreDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, DrawableResources.pspdf__ic_more_horizontal);
                        if (moreDrawable != null) {
                            final ToolbarMenuItem subItem = ToolbarMenuItem.createSingleItem(context, IdResources.pspdf__document_editing_toolbar_item_more, moreDrawable, LocalizationUtils.getString(context, StringResources.pspdf__more_options), itemWidth, itemHeight, alignmentTypeInColumn, false);
                            final ToolbarMenuItem moreItem = ToolbarMenuItem.createGroupItem(IdResources.pspdf__toolbar_more_items, alignmentTypeInColumn, false, itemList, subItem);

                            // Items kept in front keep their original order, and the "more" group
                            // goes last.
                            for (ToolbarMenuItem item : items) {
                                if (!itemList.contains(item)) {
                                    newList.add(item);
                                }
                            }

                            newList.add(moreItem);
                        }
                    } else {
                        newList.addAll(items);
                    }
                    items = newList;
                }
            }
        }

        // Unwrap groups that contain a single item.
        for (ToolbarMenuItem item : items) {
            List<ToolbarMenuItem> itemChildren = item.getSubMenuItems();
            // When no reshaping happened, this is still the caller's own list, so the replacement
            // is made in it directly; the child inherits the group's position.
            if (itemChildren != null && itemChildren.size() == 1) {
                ToolbarMenuItem firstChild = itemChildren.get(0);
                firstChild.setPosition(item.getPosition());
                items.set(items.indexOf(item), firstChild);
            }
        }
        return items;
    }

    public boolean isCollapsible() {
        return false;
    }
}
