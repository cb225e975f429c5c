// Stand-in for the PDF SDK's ActionType (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

public enum ActionType {
    ;
}
