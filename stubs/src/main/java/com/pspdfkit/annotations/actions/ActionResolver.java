// Stand-in for the PDF SDK's ActionResolver (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

public class ActionResolver {
    public void executeAction(AdditionalAction additionalAction) {}
}
