// Stand-in for the PDF SDK's InspectorUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import android.content.Context;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.ShapeAnnotation2;
import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import java.util.List;

public class InspectorUtils {
    public static List DEFAULT_COLORS;
    public static List NOTE_COLORS;
    public static List TEXT_MARKUP_COLORS;

    public static Object create(Object object, Object object2) { return null; }

    public static int getAnnotationColor(Annotation annotation) { return 0; }

    public static String getAnnotationFileName(Context context, Annotation annotation) { return null; }

    public static String getAnnotationFileName(Context context, ShapeAnnotation2 shapeAnnotation2) { return null; }

    public static String getAnnotationInspectorTitle(int value) { return null; }

    public static int getDefaultColor(Context context, AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant) { return 0; }

    public static int getIconResId(String stringValue) { return 0; }

    public static String getToolInspectorTitle(AnnotationTool annotationTool) { return null; }

    public static boolean isInspectable(Annotation annotation) { return false; }

    public static boolean isInspectableProperty(AnnotationProperty annotationProperty) { return false; }

    public static boolean isListable(Annotation annotation) { return false; }

    public static boolean isNoteHinterSupported(Annotation annotation) { return false; }

    public static boolean isSupported(Annotation annotation) { return false; }

    public static boolean isSupportedAnnotation(Annotation annotation) { return false; }
}
