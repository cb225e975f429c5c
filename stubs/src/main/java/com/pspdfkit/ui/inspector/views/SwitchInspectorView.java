// Stand-in for the PDF SDK's SwitchInspectorView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector.views;

public class SwitchInspectorView {
}
