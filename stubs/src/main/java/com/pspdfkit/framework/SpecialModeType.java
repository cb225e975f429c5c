// Stand-in for the PDF SDK's SpecialModeType (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public enum SpecialModeType {
    NONE_ANNOTATIONS;
}
