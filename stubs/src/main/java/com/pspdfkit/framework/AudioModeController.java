// Stand-in for the PDF SDK's AudioModeController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.framework.utilities.ObservableList;

public class AudioModeController {
    public static ObservableList getListeners(AudioModeController audioModeController) { return null; }
}
