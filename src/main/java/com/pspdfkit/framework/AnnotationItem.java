/*
 * Describes an item's identity, display text, type and content capabilities, along with
 * visibility, editability and a selection flag that callers can change.
 */
package com.pspdfkit.framework;

import com.pspdfkit.core.model.types.ItemType;

import java.util.Set;

public interface AnnotationItem {
    String getLabel();

    int getId();

    String getTag();

    ItemType getType();

    String getTitle();

    boolean isVisible();

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isEditable();

    Set<ContentDescriptor.ContentType> getCapabilities();
}
