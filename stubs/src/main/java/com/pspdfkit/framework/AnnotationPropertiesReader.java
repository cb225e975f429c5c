// Stand-in for the PDF SDK's AnnotationPropertiesReader (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class AnnotationPropertiesReader {
    public static AnnotationPropertiesWriter.Of of(FlatAnnotationProperties flatAnnotationProperties) { return null; }
}
