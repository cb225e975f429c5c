// Stand-in for the PDF SDK's ItemType (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.core.model.types;

public enum ItemType {
    ;
}
