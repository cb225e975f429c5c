// Stand-in for the PDF SDK's InspectorItem (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector;

import android.view.View;

public interface InspectorItem {
    void bindController(InspectorController controller);

    int getPropertyInspectorMaxHeight();

    int getPropertyInspectorMinHeight();

    int getSuggestedHeight();

    View getView();

    void unbindController();
}
