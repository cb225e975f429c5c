package com.pspdfkit.ui.special_mode.controller.fragment;

import com.pspdfkit.ui.PdfFragment;

/**
 * This interface is meant for controllers that have access to the {@link PdfFragment}.
 */
public interface FragmentSpecialModeController extends SpecialModeController {

    /**
     * Gets the {@link PdfFragment} that the controller is handling.
     *
     * @return The PdfFragment belonging to the current controller.
     */
    PdfFragment getFragment();
}
