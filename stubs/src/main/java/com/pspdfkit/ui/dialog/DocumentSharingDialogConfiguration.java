// Stand-in for the PDF SDK's DocumentSharingDialogConfiguration (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.dialog;

import androidx.fragment.app.FragmentActivity;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.sharing.SharingSource;

public class DocumentSharingDialogConfiguration {
    public static class Builder {
        public Builder(FragmentActivity fragmentActivity, SharingSource sharingSource, PdfDocument pdfDocument, int value) {
        }

        public Object build() { return null; }

        public void setInitialDocumentName(String stringValue) {}

        public void setSavingFlowEnabled(boolean enabled, FragmentActivity fragmentActivity) {}

        public void setSharingOptionsEnabled(boolean enabled) {}

        public void setSubject(String stringValue) {}
    }
}
