// Stand-in for the PDF SDK's SelectionPanel (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.view.View;

public class SelectionPanel {
    public View actionView;

    public boolean isSelectionValid() { return false; }

    public void onSelectionChanged() {}
}
