// Stand-in for the PDF SDK's PageLayout (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.RectF;
import com.pspdfkit.document.PdfDocument;

public class PageLayout {
    public static class State {
        public PdfDocument getDocument() { return null; }

        public int getPageIndex() { return 0; }

        public int getPageRotation() { return 0; }

        public PageLayout.State.PageSize getPageSize() { return null; }

        public Object getRenderConfiguration() { return null; }

        public float getZoom() { return 0f; }

        public static class PageSize {
            public RectF toRect(RectF rectF) { return null; }
        }
    }
}
