// Stand-in for the PDF SDK's FullPageRenderRequest (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.drawable.MatrixDrawable;
import java.util.List;

public class FullPageRenderRequest {
    public int backgroundColor;
    public Bitmap bitmap;
    public Bitmap.Config bitmapConfig;
    public DocumentState document;
    public int height;
    public List<MatrixDrawable> overlays;
    public int pageIndex;
    public int priority;
    public boolean useDocumentRenderer;
    public int width;

    public static class Builder {
        /**
         * Each setter in this stub returns null, not the builder, so chains like
         * setPageIndex(0).setWidth(100) throw NullPointerException, which the SDK's fluent builder
         * does not.
         */
        public Builder(PdfDocument document, Object object) {
        }

        public FullPageRenderRequest build() { return null; }

        public FullPageRenderRequest.Builder setBitmap(Bitmap bitmap) { return null; }

        public FullPageRenderRequest.Builder setFastRender(boolean enabled) { return null; }

        public FullPageRenderRequest.Builder setHeight(int value) { return null; }

        public FullPageRenderRequest.Builder setPageIndex(int value) { return null; }

        public FullPageRenderRequest.Builder setPriority(int value) { return null; }

        public FullPageRenderRequest.Builder setRotation(int value) { return null; }

        public FullPageRenderRequest.Builder setWidth(int value) { return null; }

        public FullPageRenderRequest.Builder setZoom(float value) { return null; }
    }
}
