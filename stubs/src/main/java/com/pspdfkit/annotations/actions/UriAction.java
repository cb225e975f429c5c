// Stand-in for the PDF SDK's UriAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class UriAction extends AdditionalAction {
    public UriAction(String uri, List<AdditionalAction> subActions) {
    }

    public String getUri() { return null; }
}
