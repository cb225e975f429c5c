// Stand-in for the PDF SDK's JavaScriptDelegateSet (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class JavaScriptDelegateSet {
    public void add(JavaScriptDelegate javaScriptDelegate) {}

    public void clear() {}

    public void remove(JavaScriptDelegate javaScriptDelegate) {}
}
