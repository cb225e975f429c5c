// Stand-in for the PDF SDK's ShapeConfig (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.ui.inspector.views.InspectorDisplayMode;

public class ShapeConfig {
    public ShapeConfig(int value, int value2, float value3, float value4, InspectorDisplayMode inspectorDisplayMode) {
    }
}
