// Stand-in for the PDF SDK's PdfTextSelectionPopupToolbar (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.toolbar.popup;

import com.pspdfkit.framework.TextSelectionSpecialModeHandler;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PopupToolbar;

public class PdfTextSelectionPopupToolbar extends PopupToolbar {
    public PdfTextSelectionPopupToolbar(PdfFragment pdfFragment) {
    }

    public void setTextSelectionSpecialModeHandler(TextSelectionSpecialModeHandler textSelectionSpecialModeHandler) {}

    public void showForSelectedText() {}
}
