// Stand-in for the PDF SDK's NoteStyleBoxItem (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import java.util.List;

public class NoteStyleBoxItem {
    public List<Integer> getAvailableColors() { return null; }

    public List<String> getAvailableIcons() { return null; }

    public Integer getColor() { return null; }

    public String getIconName() { return null; }

    public CharSequence getStyleText() { return null; }

    public boolean isExpanded() { return false; }
}
