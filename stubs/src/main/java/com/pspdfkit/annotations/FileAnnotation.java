// Stand-in for the PDF SDK's FileAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import com.pspdfkit.embedded.EmbeddedFile;

public class FileAnnotation extends Annotation {
    public EmbeddedFile getEmbeddedFile() { return null; }

    @Override public AnnotationType getType() { return AnnotationType.FILE; }
}
