// Stand-in for the PDF SDK's ResetFormAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

import java.util.List;

public class ResetFormAction extends AdditionalAction {
    public ResetFormAction(List<String> list, boolean enabled, List list2) {
    }

    public List<String> getFieldNames() { return null; }

    public boolean isExclude() { return false; }
}
