// Stand-in for the PDF SDK's ActionExecutor (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.actions.ActionSender;
import com.pspdfkit.annotations.actions.AdditionalAction;

public interface ActionExecutor {
    boolean executeAction(AdditionalAction action, ActionSender actionResolutionStrategy);
}
