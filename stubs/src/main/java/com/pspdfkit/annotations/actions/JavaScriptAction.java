// Stand-in for the PDF SDK's JavaScriptAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class JavaScriptAction extends AdditionalAction {
    public JavaScriptAction(String script, List<AdditionalAction> subActions) {
    }

    public String getScript() { return null; }
}
