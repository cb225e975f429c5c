// Stand-in for the PDF SDK's RichMediaExecuteAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

public class RichMediaExecuteAction extends AdditionalAction {
    public enum RichMediaExecuteActionType {
        ;
    }
}
