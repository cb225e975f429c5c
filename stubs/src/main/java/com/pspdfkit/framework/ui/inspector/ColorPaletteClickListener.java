// Stand-in for the PDF SDK's ColorPaletteClickListener (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.ui.inspector;

import android.view.View;

public class ColorPaletteClickListener implements View.OnClickListener {
    public ColorPaletteClickListener(ColorPaletteView colorPaletteView, int value) {
    }

    public void onClick(View arg0) {}
}
