// Stand-in for the PDF SDK's LaunchAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class LaunchAction extends AdditionalAction {
    public LaunchAction(String path, List<AdditionalAction> subActions) {
    }

    public String getPath() { return null; }
}
