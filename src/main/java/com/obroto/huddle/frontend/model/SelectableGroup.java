/*
 * Groups selectable user rows under a workspace's id and name, and reads or sets the selected
 * state of the whole group at once. The items list passed in is kept as given, not copied, so
 * changes made through setAllSelected are seen by any other holder of those SelectableItem
 * objects.
 */
package com.obroto.huddle.frontend.model;

import com.obroto.huddle.model.Workspace;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectableGroup implements Serializable {

    private final String id;
    private final String name;
    private final ArrayList<SelectableItem> items;

    public SelectableGroup(Workspace group, ArrayList<SelectableItem> items) {
        this.id = group.getId();
        this.name = group.getName();
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns true only when the list is non-empty and every item is selected, so an empty list
     * gives false.
     */
    public boolean allSelected() {
        boolean all = false;
        for (SelectableItem selectableUser : items) {
            if (!selectableUser.isSelected())
                return false;
            else
                all = true;
        }
        return all;
    }

    public void setAllSelected(boolean selected) {
        for (SelectableItem selectableUser : items) {
            selectableUser.setSelected(selected);
        }
    }
}
