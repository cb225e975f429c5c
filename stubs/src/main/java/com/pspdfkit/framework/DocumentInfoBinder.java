// Stand-in for the PDF SDK's DocumentInfoBinder (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.ui.documentinfo.DocumentInfoProvider;

public class DocumentInfoBinder {
    public DocumentInfoBinder(DocumentInfoPresenter documentInfoPresenter) {
    }

    public void addDocumentInfoProvider(DocumentInfoProvider documentInfoProvider) {}

    public void removeDocumentInfoProvider(DocumentInfoProvider documentInfoProvider) {}
}
