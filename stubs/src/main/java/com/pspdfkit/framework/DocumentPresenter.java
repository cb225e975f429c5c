// Stand-in for the PDF SDK's DocumentPresenter (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class DocumentPresenter {
    public static DocumentPresenter.DocumentView getDocumentView(DocumentPresenter documentPresenter) { return null; }

    public static class DocumentView {
        public PageListener getPageView(int value) { return null; }
    }
}
