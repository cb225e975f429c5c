// Stand-in for the PDF SDK's BaseAnnotationBuilder (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

public class BaseAnnotationBuilder<T> {
    public BaseAnnotationBuilder(Context context, AnnotationTool annotationTool, AnnotationProperty annotationProperty, AnnotationProperty annotationProperty2, AnnotationProperty annotationProperty3, AnnotationProperty annotationProperty4, AnnotationProperty annotationProperty5, AnnotationProperty annotationProperty6) {
    }

    public BaseAnnotationBuilder(Context context, AnnotationTool annotationTool, AnnotationProperty annotationProperty, AnnotationProperty annotationProperty2, AnnotationProperty annotationProperty3, AnnotationProperty annotationProperty4, AnnotationProperty annotationProperty5, AnnotationProperty annotationProperty6, AnnotationProperty annotationProperty7) {
    }

    public BaseAnnotationBuilder(Context context, AnnotationTool annotationTool, AnnotationProperty annotationProperty, AnnotationProperty annotationProperty2, AnnotationProperty annotationProperty3) {
    }

    public AnnotationTool getAnnotationTool() { return null; }

    public Object getOptions() { return null; }

    public TypedKeyMap getProperties() { return null; }

    public BaseAnnotationBuilder.PropertyMap getPropertyMap() { return null; }

    public Object getTarget() { return null; }

    public void prepareBuild() {}

    public void prepareForBuild() {}

    public Object setDefaultColor(int arg0) { return null; }

    public Object setDefaultThickness(float arg0) { return null; }

    public void validate() {}

    public static class PropertyMap {
        public TypedKeyMap put(TypedKey<Object> typedKey, Object object) { return null; }
    }
}
