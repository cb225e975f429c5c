// Stand-in for the PDF SDK's ToolbarItem (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.toolbar.items;

public class ToolbarItem {
}
