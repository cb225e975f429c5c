// Stand-in for the PDF SDK's NamedAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

public class NamedAction extends AdditionalAction {
    public NamedAction.NamedActionType getNamedActionType() { return null; }

    public enum NamedActionType {
        ;
    }
}
