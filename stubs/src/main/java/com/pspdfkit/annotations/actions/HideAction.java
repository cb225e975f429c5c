// Stand-in for the PDF SDK's HideAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

public class HideAction extends AdditionalAction {
    public boolean shouldHide() { return false; }
}
