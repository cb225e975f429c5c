// Stand-in for the PDF SDK's page region render request (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import com.pspdfkit.ui.drawable.MatrixDrawable;
import java.util.List;

public class PageRegionRenderRequest {
    public int backgroundColor;
    public Bitmap.Config bitmapConfig;
    public DocumentState document;
    public int fullPageHeight;
    public int fullPageWidth;
    public int height;
    public int offsetX;
    public int offsetY;
    public List<MatrixDrawable> overlays;
    public int pageIndex;
    public int priority;
    public int width;
}
