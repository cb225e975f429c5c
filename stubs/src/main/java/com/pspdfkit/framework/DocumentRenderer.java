// Stand-in for the PDF SDK's DocumentRenderer (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.jni.NativePageRenderingConfig;
import com.pspdfkit.framework.jni.NativePageCache;
import io.reactivex.Single;

public class DocumentRenderer {
    /**
     * The constructor drops its cache, so getNativeCache returns null here even when one is passed
     * in.
     */
    public DocumentRenderer(NativePageCache nativePageCache) {
    }

    public PageBitmapCache getBitmapCache() { return null; }

    public NativePageCache getNativeCache() { return null; }

    public DocumentRenderer.PrepareDocument prepareDocument(PdfDocument pdfDocument) { return null; }

    public void recycle() {}

    public boolean renderPage(Bitmap bitmap, DocumentState documentState, int value, NativePageRenderingConfig nativePageRenderingConfig) { return false; }

    public static class PrepareDocument {
        public Object andThen(Single<PdfDocument> single) { return null; }
    }
}
