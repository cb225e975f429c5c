// Stand-in for the PDF SDK's DocumentActionListener (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.model;

import com.pspdfkit.annotations.actions.AdditionalAction;

public interface DocumentActionListener {
    boolean onExecuteAction(AdditionalAction additionalAction);
}
