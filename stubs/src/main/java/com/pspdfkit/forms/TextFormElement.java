// Stand-in for the PDF SDK's TextFormElement (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.forms;

import com.pspdfkit.framework.KeystrokeResult;

public class TextFormElement {
    public KeystrokeResult executeKeystrokeEvent(String stringValue) { return null; }

    public boolean setCustomValue(String stringValue) { return false; }
}
