// Stand-in for the PDF SDK's RemoteGoToAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class RemoteGoToAction extends AdditionalAction {
    public RemoteGoToAction(String path, int pageIndex, List<AdditionalAction> subActions) {
    }

    public int getPageIndex() { return 0; }

    public String getPath() { return null; }
}
