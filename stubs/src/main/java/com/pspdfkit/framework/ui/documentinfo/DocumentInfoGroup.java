// Stand-in for the PDF SDK's DocumentInfoGroup (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.ui.documentinfo;

import java.util.List;

public class DocumentInfoGroup {
    public DocumentInfoGroup(DocumentInfoGroup.DocumentInfoGroupType documentInfoGroupType, String stringValue, int value, List<DocumentInfoItem> list) {
    }

    public int getIcon() { return 0; }

    public List<DocumentInfoItem> getItems() { return null; }

    public CharSequence getTitle() { return null; }

    public DocumentInfoGroup.DocumentInfoGroupType getType() { return null; }

    public void setIcon(int value) {}

    public enum DocumentInfoGroupType {
        SIZE,
        CHANGES,
        CONTENT;
    }
}
