// Stand-in for the PDF SDK's RenderConfigFactory (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.RectF;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.doc.PageBox;
import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.framework.jni.NativeDocumentPermissions;
import com.pspdfkit.framework.jni.NativePageRenderingConfig;
import java.util.EnumSet;
import java.util.List;

/**
 * Each static method returns null whatever its input, so no rendering config, rect list or
 * permission set is built.
 */
public class RenderConfigFactory {
    public static Object convertBox(PageBox pageBox) { return null; }

    public static List<RectF> convertRects(List list) { return null; }

    public static NativePageRenderingConfig createRenderingConfig(DocumentEditorPageRenderRequest request, EnumSet<AnnotationType> enumSet) { return null; }

    public static NativePageRenderingConfig createRenderingConfig(FullPageRenderRequest request, EnumSet<AnnotationType> enumSet) { return null; }

    public static NativePageRenderingConfig createRenderingConfig(PageRegionRenderRequest request, EnumSet<AnnotationType> enumSet) { return null; }

    public static EnumSet<NativeDocumentPermissions> toNativePermissions(EnumSet<DocumentPermissions> enumSet) { return null; }
}
