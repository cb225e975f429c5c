// Stand-in for the PDF SDK's PopupToolbar (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui;

import com.pspdfkit.ui.toolbar.items.ToolbarItem;
import com.pspdfkit.ui.toolbar.popup.PopupToolbarMenuItem;
import java.util.List;

public class PopupToolbar extends ToolbarItem {
    public PopupToolbar(PdfFragment pdfFragment) {
    }

    public PopupToolbar() {
    }

    public void dismiss() {}

    public void setMenuItemClickListener(PopupToolbar.MenuItemClickListener menuItemClickListener) {}

    public void setMenuItems(List<PopupToolbarMenuItem> list) {}

    public void show() {}

    public void showAt(int value, float value2, float value3) {}

    public interface MenuItemClickListener {
        boolean onItemClicked(PopupToolbarMenuItem popupToolbarMenuItem);
    }
}
