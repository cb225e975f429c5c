// Stand-in for the PDF SDK's FloatSliderInspectorView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector.views;

public class FloatSliderInspectorView {
    public static class OnValueChangedListener {
    }
}
