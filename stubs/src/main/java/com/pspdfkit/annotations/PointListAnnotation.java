// Stand-in for the PDF SDK's PointListAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import android.graphics.PointF;
import androidx.core.util.Pair;
import com.pspdfkit.framework.AnnotationContext;
import com.pspdfkit.framework.AnnotationPropertyMap;
import com.pspdfkit.framework.jni.NativeAnnotation;
import java.util.List;

public abstract class PointListAnnotation extends Annotation {
    public PointListAnnotation(int value) {
    }

    public PointListAnnotation(AnnotationContext annotationContext, NativeAnnotation nativeAnnotation) {
    }

    public PointListAnnotation(AnnotationPropertyMap annotationPropertyMap) {
    }

    public void applyState(LineEndType state, LineEndType newState) {}

    Annotation createCopy() { return null; }

    public List<PointF> getPointList() { return null; }

    public Pair<LineEndType, LineEndType> getStateHolder() { return null; }

    public AnnotationType getType() { return null; }
}
