// Stand-in for the PDF SDK's FullPageRenderRequest (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Bitmap;

public class FullPageRenderRequest {
    public Bitmap.Config bitmapConfig;
    public DocumentState document;
    public int pageIndex;
}
