// Stand-in for the PDF SDK's AnnotationPropertiesWriter (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class AnnotationPropertiesWriter {
    public static AnnotationPropertiesWriter.Of of(AnnotationPropertyMap annotationPropertyMap) { return null; }

    public static class Of {
        public void readInto(AnnotationPropertyMap annotationPropertyMap) {}

        public int writeAdditionalProperties(com.pspdfkit.framework.hg hg) { return 0; }

        public int writeProperties(com.pspdfkit.framework.hg hg) { return 0; }
    }
}
