// Stand-in for the PDF SDK's JavaScriptAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

public class JavaScriptAction extends AdditionalAction {
    public String getScript() { return null; }
}
