// Stand-in for the PDF SDK's MetadataConverters (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.pdfdocument.MetadataValue;

public class MetadataConverters {
    public static MetadataValue fromNative(Object object) { return null; }

    public static Object toNative(MetadataValue metadataValue) { return null; }
}
