// Stand-in for the PDF SDK's SystemFontManager (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.ui.font.CustomFont;

public class SystemFontManager {
    public CustomFont getFontByName(String stringValue) { return null; }
}
