// Stand-in for the PDF SDK's CustomColorPickerInspectorDetailView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector.views;

import java.util.List;

public class CustomColorPickerInspectorDetailView {
    public List<Integer> availableColors;
    public CustomColorPickerInspectorDetailView.ContentContainer contentContainer;

    public void setScrollY(int value) {}

    public static class ContentContainer {
        public int getBottom() { return 0; }
    }
}
