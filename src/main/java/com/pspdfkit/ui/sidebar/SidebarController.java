package com.pspdfkit.ui.sidebar;

/**
 * Marker interface for controllers used by the sidebar.
 */
public interface SidebarController {
}
