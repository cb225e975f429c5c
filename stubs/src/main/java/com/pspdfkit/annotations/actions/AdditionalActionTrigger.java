// Stand-in for the PDF SDK's AdditionalActionTrigger (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

public enum AdditionalActionTrigger {
    FORM_CHANGED
}
