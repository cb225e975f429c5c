// Stand-in for the PDF SDK's AdditionalAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

public class AdditionalAction {
    public ActionType getType() { return null; }
}
