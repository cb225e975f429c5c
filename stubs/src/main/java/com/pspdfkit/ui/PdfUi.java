// Stand-in for the PDF SDK's PdfUi (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui;

import android.app.Activity;
import com.pspdfkit.configuration.activity.PdfActivityConfiguration;

public class PdfUi {
    public PdfActivityConfiguration getConfiguration() { return null; }

    public Activity getHostingActivity() { return null; }

    public PdfUi.Views getViews() { return null; }

    public void showPrintDialog() {}

    public void showSaveAsDialog() {}

    public static class Views {
        public PdfFragment getFragment() { return null; }

        public void toggleView(PdfViews.Type type) {}
    }
}
