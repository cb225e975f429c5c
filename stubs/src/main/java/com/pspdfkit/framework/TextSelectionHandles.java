// Stand-in for the PDF SDK's TextSelectionHandles (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class TextSelectionHandles {
    public interface HandleDragListener {
        void onHandleDragStatusChanged(TextSelectionHandles.HandleDragStatus handleDragStatus);
    }

    public enum HandleDragStatus {
        DRAGGING_LEFT,
        DRAGGING_RIGHT,
        NO_DRAG;
    }
}
