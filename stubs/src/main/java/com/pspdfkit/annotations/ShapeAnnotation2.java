// Stand-in for the PDF SDK's ShapeAnnotation2 (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import android.graphics.Bitmap;
import com.pspdfkit.annotations.stamps.StampType;

public class ShapeAnnotation2 extends Annotation {
    public Bitmap getBitmap() { return null; }

    public String getCustomText() { return null; }

    public byte[] getImageData() { return null; }

    public ShapeAnnotation2.StampData getStampData() { return null; }

    public StampType getStampType() { return null; }

    public String getSubtext() { return null; }

    @Override public AnnotationType getType() { return AnnotationType.STAMP; }

    public static class StampData {
        public boolean isItalic() { return false; }
    }
}
