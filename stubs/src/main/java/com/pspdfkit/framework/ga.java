// Stand-in for the PDF SDK's obfuscated ga (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class ga extends AnnotationDocument {
}
