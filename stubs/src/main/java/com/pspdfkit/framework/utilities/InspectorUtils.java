// Stand-in for the PDF SDK's InspectorUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import java.util.List;

public class InspectorUtils {
    public static List DEFAULT_COLORS;
    public static List NOTE_COLORS;
    public static List TEXT_MARKUP_COLORS;

    public static Object create(Object object, Object object2) { return null; }

    public static String getAnnotationInspectorTitle(int value) { return null; }

    public static String getToolInspectorTitle(AnnotationTool annotationTool) { return null; }

    public static boolean isInspectableProperty(AnnotationProperty annotationProperty) { return false; }
}
