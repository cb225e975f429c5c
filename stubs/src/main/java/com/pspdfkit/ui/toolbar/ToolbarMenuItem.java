// Stand-in for the PDF SDK's ToolbarMenuItem (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import java.util.List;

public class ToolbarMenuItem {
    /**
     * Both factories return null in this stub, whereas the SDK builds and returns a new menu item
     * from the given arguments.
     */
    public static ToolbarMenuItem createGroupItem(int value, ToolbarMenuItem.Position position, boolean enabled, List<ToolbarMenuItem> list, ToolbarMenuItem toolbarMenuItem) { return null; }

    public static ToolbarMenuItem createSingleItem(Context context, int value, Drawable drawable, String stringValue, int value2, int value3, ToolbarMenuItem.Position position, boolean enabled) { return null; }

    public ToolbarMenuItem getDefaultSelectedMenuItem() { return null; }

    public ToolbarMenuItem.Position getPosition() { return null; }

    public List<ToolbarMenuItem> getSubMenuItems() { return null; }

    public void setPosition(ToolbarMenuItem.Position position) {}

    public void setSubMenuItems(List<ToolbarMenuItem> list, ToolbarMenuItem toolbarMenuItem) {}

    public boolean shouldDisplayOutsideOfSubmenuIfPossible() { return false; }

    public enum Position {
        END;
    }
}
