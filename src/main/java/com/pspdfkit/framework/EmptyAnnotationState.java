/*
 * Implements an annotation item with no content. It reports itself as selected, visible and not
 * editable, with id zero and empty title, tag and label, and it ignores selection changes.
 */
package com.pspdfkit.framework;

import com.pspdfkit.core.model.types.ItemType;

import java.util.HashSet;
import java.util.Set;

public class EmptyAnnotationState implements AnnotationItem {

    @Override
    public boolean isSelected() {
        return true;
    }

    @Override
    public void setSelected(boolean selected) {

    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public ItemType getType() {
        // Callers must handle a null item type.
        return null;
    }

    @Override
    public Set<ContentDescriptor.ContentType> getCapabilities() {
        // A new empty set on each call, so changes a caller makes to it are not shared.
        return new HashSet<>();
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public String getTag() {
        return "";
    }

    @Override
    public String getLabel() {
        return "";
    }
}
