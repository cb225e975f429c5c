// Stand-in for the PDF SDK's PdfUi (outside code that no registry serves): called members only, plain bodies. An interface, as PdfActivity is one.
package com.pspdfkit.ui;

import android.app.Activity;
import com.pspdfkit.configuration.activity.PdfActivityConfiguration;

public interface PdfUi {
    default PdfActivityConfiguration getConfiguration() { return null; }

    default Activity getHostingActivity() { return null; }

    default PdfUi.Views getViews() { return null; }

    default void showPrintDialog() {}

    default void showSaveAsDialog() {}

    default DocumentCoordinator getDocumentCoordinator() { return null; }

    default int getPageIndex() { return 0; }

    default void setPageIndex(int pageIndex) {}

    public static class Views {
        public PdfFragment getFragment() { return null; }

        public void toggleView(PdfViews.Type type) {}
    }
}
