// Stand-in for the PDF SDK's PageView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class PageView {
    public PageListener getParentView() { return null; }
}
