// Stand-in for the PDF SDK's RenditionAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

public class RenditionAction extends AdditionalAction {
    public enum RenditionActionType {
        ;

        public static RenditionActionType fromValue(int value) { return null; }
    }
}
