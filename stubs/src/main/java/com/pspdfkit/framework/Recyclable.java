// Stand-in for the PDF SDK's Recyclable (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.model.actions.MediaAction;

public interface Recyclable {
    default void executeMediaAction(MediaAction mediaAction) {}

    void recycle();
}
