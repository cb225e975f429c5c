// Stand-in for the PDF SDK's OverlayLayout (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.RectF;

public class OverlayLayout {
    public static class LayoutParams {
        public LayoutParams(RectF rectF, OverlayLayout.LayoutParams.Type type) {
        }

        public enum Type {
            PDF;
        }
    }
}
