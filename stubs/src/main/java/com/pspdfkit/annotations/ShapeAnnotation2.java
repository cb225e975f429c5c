// Stand-in for the PDF SDK's ShapeAnnotation2 (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import android.graphics.Bitmap;

public class ShapeAnnotation2 extends Annotation {
    public Bitmap getBitmap() { return null; }

    public byte[] getImageData() { return null; }

    @Override public AnnotationType getType() { return AnnotationType.STAMP; }
}
