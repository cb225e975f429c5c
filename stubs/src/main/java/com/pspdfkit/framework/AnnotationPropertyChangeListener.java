// Stand-in for the PDF SDK's AnnotationPropertyChangeListener (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import com.pspdfkit.annotations.Annotation;

public interface AnnotationPropertyChangeListener {
    void detach();

    void onAnnotationPropertyChange(Annotation annotation, int propertyType, Object oldValue, Object newValue);

    void setMatrix(Matrix matrix);
}
