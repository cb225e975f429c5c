// Stand-in for the PDF SDK's NamedAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class NamedAction extends AdditionalAction {
    public NamedAction(NamedAction.NamedActionType namedActionType, List<AdditionalAction> subActions) {
    }

    public NamedAction.NamedActionType getNamedActionType() { return null; }

    public enum NamedActionType {
        ;
    }
}
