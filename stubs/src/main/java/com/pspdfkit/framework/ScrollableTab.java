// Stand-in for the PDF SDK's ScrollableTab (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import android.widget.LinearLayout;
import com.pspdfkit.configuration.PdfConfiguration;

public class ScrollableTab<T> {
    public ScrollableTab(Context context) {
    }

    public void addView(DocumentInfoContainer documentInfoContainer, LinearLayout.LayoutParams layoutParams) {}

    public void bindDocument(DocumentState document, PdfConfiguration configuration) {}

    public Context getContext() { return null; }

    public int getTabButtonId() { return 0; }

    public String getTitle() { return null; }

    public void handleEvent(OutlineViewStyle handledItems) {}
}
