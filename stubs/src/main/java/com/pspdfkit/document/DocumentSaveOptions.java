// Stand-in: the PDF SDK's document save options (outside code that no registry serves).
package com.pspdfkit.document;

import java.util.EnumSet;

public class DocumentSaveOptions {

    public String getPassword() { return null; }

    public DocumentSaveOptions.PdfVersion getPdfVersion() { return null; }

    public EnumSet<DocumentPermissions> getPermissions() { return null; }

    public void setApplyRedactions(boolean applyRedactions) {}

    public static class PdfVersion {
        public int getMajorVersion() { return 0; }

        public int getMaxEncryptionKeyLength() { return 0; }

        public int getMinorVersion() { return 0; }
    }
}
