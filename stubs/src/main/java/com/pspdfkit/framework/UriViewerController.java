// Stand-in for the PDF SDK's UriViewerController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class UriViewerController {
    public static UriViewerController.PdfUi getPdfUi(UriViewerController uriViewerController) { return null; }

    public static Object getViewerConfig(UriViewerController uriViewerController) { return null; }

    public static class PdfUi {
        public Object getHostingActivity() { return null; }
    }
}
