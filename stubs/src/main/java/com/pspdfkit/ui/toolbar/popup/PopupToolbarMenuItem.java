// Stand-in for the PDF SDK's PopupToolbarMenuItem (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.toolbar.popup;

public class PopupToolbarMenuItem {
    public PopupToolbarMenuItem(int value, int value2) {
    }

    public int getId() { return 0; }
}
