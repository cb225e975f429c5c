// Stand-in for the PDF SDK's AdditionalAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class AdditionalAction {
    public List<AdditionalAction> getSubActions() { return null; }

    public ActionType getType() { return null; }
}
