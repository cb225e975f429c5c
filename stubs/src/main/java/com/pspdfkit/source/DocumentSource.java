// Stand-in for the PDF SDK's DocumentSource (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.source;

import android.net.Uri;
import com.pspdfkit.annotations.AnnotationManager;
import com.pspdfkit.document.providers.DocumentDataProvider;

public class DocumentSource {
    public DocumentSource(Uri uri, DocumentDataProvider documentDataProvider, String stringValue, String stringValue2) {
    }

    public AnnotationManager getAnnotationProvider() { return null; }

    public DocumentDataProvider getDataProvider() { return null; }

    public DocumentSource.FileUri getFileUri() { return null; }

    public String getPassword() { return null; }

    public Uri getUri() { return null; }

    public boolean isFileSource() { return false; }

    public static class FileUri {
        public String getPath() { return null; }
    }
}
