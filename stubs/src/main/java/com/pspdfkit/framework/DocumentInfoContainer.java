// Stand-in for the PDF SDK's DocumentInfoContainer (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;

public class DocumentInfoContainer {
    public DocumentInfoContainer(Context context) {
    }

    public void applyStyle(OutlineViewStyle outlineViewStyle) {}

    public void setPresenter(DocumentInfoBinder documentInfoBinder) {}
}
