// Stand-in for the PDF SDK's FormElementType (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.forms;

public enum FormElementType {
    SIGNATURE;
}
