// Stand-in for the PDF SDK's PageAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class PageAction extends AdditionalAction {
    public PageAction(int pageIndex, List<AdditionalAction> subActions) {
    }

    public int getPageIndex() { return 0; }
}
