// Stand-in for the PDF SDK's EditableItemAdapter (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.framework.ui.documentinfo.DocumentInfoGroup;
import java.util.List;

public interface EditableItemAdapter {
    List<DocumentInfoGroup> getItems();

    boolean isEditing();

    void setItems(List<DocumentInfoGroup> items);

    void startEditing();

    void stopEditing();
}
