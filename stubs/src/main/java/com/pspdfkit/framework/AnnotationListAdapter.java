// Stand-in for the PDF SDK's AnnotationListAdapter (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import java.util.List;

public class AnnotationListAdapter {
    public void addItems(List<? extends AnnotationListItem> list) {}

    public void clear() {}

    public void setItems(List<AnnotationListItem> list) {}

    public void setLoading(boolean enabled) {}
}
