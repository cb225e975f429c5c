// Stand-in for the PDF SDK's SignerPopupListener (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.ui.dialog.signatures;

public class SignerPopupListener {
    public SignerPopupListener.Popup popup;
    public SignerPopupListener.SignerTarget signerTarget;

    public static class SignerTarget {
        public void setSignerIdentifier(Object object) {}

        public void setSignerIdentifier(String stringValue) {}
    }

    public static class Popup {
        public void dismiss() {}
    }
}
