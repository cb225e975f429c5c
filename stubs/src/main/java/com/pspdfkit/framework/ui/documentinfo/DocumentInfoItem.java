// Stand-in for the PDF SDK's DocumentInfoItem (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.ui.documentinfo;

public class DocumentInfoItem {
    public DocumentInfoItem(DocumentInfoItem.ItemType itemType, String stringValue, String stringValue2, boolean enabled) {
    }

    public CharSequence getTitle() { return null; }

    public DocumentInfoItem.ItemType getType() { return null; }

    public String getValue() { return null; }

    public boolean isEditable() { return false; }

    public boolean isEmpty() { return false; }

    public enum ItemType {
        TITLE,
        AUTHOR,
        SUBJECT,
        KEYWORDS,
        PAGE_BINDING,
        CREATION_DATE,
        CREATOR,
        FILE_SIZE,
        MODIFICATION_DATE,
        NUMBER_OF_PAGES,
        PRODUCER;
    }
}
