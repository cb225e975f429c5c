// Stand-in for the PDF SDK's FontPickerInspectorView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector.views;

import com.pspdfkit.ui.font.CustomFont;

public class FontPickerInspectorView {
    public static class OnFontPickedListener {
        public void onFontPicked(CustomFont font) {}
    }
}
