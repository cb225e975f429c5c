// Stand-in for the PDF SDK's TextInputInspectorView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector.views;

public class TextInputInspectorView {
    public static class OnTextChangedListener {
    }
}
