// Stand-in for the PDF SDK's RectListAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import android.graphics.RectF;
import com.pspdfkit.framework.AnnotationContext;
import com.pspdfkit.framework.AnnotationPropertyMap;
import com.pspdfkit.framework.DocumentState;
import com.pspdfkit.framework.jni.NativeAnnotation;
import java.util.List;

public abstract class RectListAnnotation extends Annotation {
    public DocumentState documentState;

    public RectListAnnotation(int value) {
    }

    public RectListAnnotation(AnnotationContext annotationContext, NativeAnnotation nativeAnnotation) {
    }

    public RectListAnnotation(AnnotationPropertyMap annotationPropertyMap) {
    }

    public int getColor() { return 0; }

    public List<RectF> getRectList() { return null; }

    public boolean hasPage() { return false; }

    public void setRects(List<RectF> list) {}
}
