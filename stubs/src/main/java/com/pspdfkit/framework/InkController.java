// Stand-in for the PDF SDK's InkController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import com.pspdfkit.annotations.Annotation;

public interface InkController {
    boolean createAnnotation(Annotation annotation, Matrix viewToPdf, float drawingScale);

    Annotation getAnnotationAt(int id, Matrix viewToPdf, float drawingScale);

    void onStateChanged(DrawingShape.RenderState newState);

    boolean updateAnnotation(Annotation annotation, Matrix pdfToView, float drawingScale, boolean checkMatrix);
}
