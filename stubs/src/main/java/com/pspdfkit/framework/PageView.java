// Stand-in for the PDF SDK's PageView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.view.View;
import com.pspdfkit.source.DocumentSource;

/**
 * Every method returns null or 0f or does nothing, and Subview's constructor ignores its view, so
 * its three fields stay null.
 */
public class PageView extends View {
    public PageView() {
        super(null);
    }

    public PageListener getParentView() { return null; }

    public void onSubviewRendered(PageView.SubviewType subviewType) {}

    public void updatePageMatrix(Matrix matrix) {}

    public static class Subview {
        public PageView pdfView;
        public PageView.Subview.State state;
        public PageView view;

        public Subview(PageView pageView) {
        }

        public void bindState(PageListener.PageState state) {}

        public void recycle() {}

        public void updateState(PageLayout.State state) {}

        public static class State extends PageLayout.State {
            public DocumentSource getDocumentSource() { return null; }

            public float getScale() { return 0f; }
        }
    }

    public enum SubviewType {
        LowRes;
    }
}
