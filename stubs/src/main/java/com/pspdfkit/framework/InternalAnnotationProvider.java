// Stand-in for the PDF SDK's InternalAnnotationProvider (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.RectF;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.framework.jni.NativeAnnotation;
import java.util.List;

public class InternalAnnotationProvider {
    public RectF applyProperties(NativeAnnotation nativeAnnotation, byte[] bytes, byte[] bytes2) { return null; }

    public Annotation getAnnotation(int value, int value2) { return null; }

    public List<Annotation> getAnnotations(int value) { return null; }

    public void moveAnnotation(int value, int value2, int value3) {}
}
