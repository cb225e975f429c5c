// Stand-in for the PDF SDK's NamedActionTypes (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.actions.NamedAction;

public class NamedActionTypes {
    public static NamedAction.NamedActionType fromName(String name) { return null; }

    public static String toName(NamedAction.NamedActionType namedActionType) { return null; }
}
