// Stand-in for the PDF SDK's FlatAnnotationProperties (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public class FlatAnnotationProperties {
    public static FlatAnnotationProperties fromByteBuffer(ByteBuffer byteBuffer) { return null; }
}
