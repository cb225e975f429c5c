// Stand-in for the PDF SDK's MenuItemClickListener (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.PopupToolbar;

import com.pspdfkit.ui.toolbar.popup.PopupToolbarMenuItem;

public interface MenuItemClickListener {
    boolean onItemClicked(PopupToolbarMenuItem popupToolbarMenuItem);
}
