// Stand-in for the PDF SDK's ToolbarItemDimensions (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;

public class ToolbarItemDimensions {
    public ToolbarItemDimensions(Context context) {
    }

    public int getItemHeight() { return 0; }

    public int getItemWidth() { return 0; }
}
