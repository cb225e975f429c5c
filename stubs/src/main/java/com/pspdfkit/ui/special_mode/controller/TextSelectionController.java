// Stand-in: the PDF SDK's text selection mode controller (outside code that no registry serves).
package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.datastructures.TextSelection;

public interface TextSelectionController {

    TextSelection getTextSelection();
}
