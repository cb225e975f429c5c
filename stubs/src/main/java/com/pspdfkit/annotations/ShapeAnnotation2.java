// Stand-in for the PDF SDK's ShapeAnnotation2 (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import android.graphics.Bitmap;
import android.graphics.RectF;
import com.pspdfkit.annotations.stamps.StampType;
import com.pspdfkit.utils.Size;

public class ShapeAnnotation2 extends Annotation {
    public ShapeAnnotation2(int value, RectF rectF, Bitmap bitmap) {
    }

    public Bitmap getBitmap() { return null; }

    public String getCustomText() { return null; }

    public byte[] getImageData() { return null; }

    public ShapeAnnotation2.StampData getStampData() { return null; }

    public StampType getStampType() { return null; }

    public String getSubtext() { return null; }

    public void setSizeProperty(int value, Size size) {}

    @Override public AnnotationType getType() { return AnnotationType.STAMP; }

    public static class StampData {
        public boolean isItalic() { return false; }
    }
}
