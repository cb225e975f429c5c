// Stand-in for the PDF SDK's InspectorContainer (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector;

public class InspectorContainer {
}
