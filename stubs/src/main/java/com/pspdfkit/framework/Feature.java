// Stand-in for the PDF SDK's Feature (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public enum Feature {
    IMAGE_ANNOTATIONS;
}
