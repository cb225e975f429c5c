// Stand-in for the PDF SDK's SpecialModeController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.special_mode.controller.fragment;

public interface SpecialModeController {
}
