// Stand-in for the PDF SDK's RenderConfigFactory (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.framework.jni.NativeDocumentPermissions;
import java.util.EnumSet;

public class RenderConfigFactory {
    public static EnumSet<NativeDocumentPermissions> toNativePermissions(EnumSet<DocumentPermissions> enumSet) { return null; }
}
