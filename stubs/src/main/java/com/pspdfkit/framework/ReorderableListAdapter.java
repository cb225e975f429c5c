// Stand-in for the PDF SDK's ReorderableListAdapter (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import androidx.recyclerview.widget.RecyclerView;

public class ReorderableListAdapter {
    public void moveItem(int value, int value2) {}

    public void removeItem(int value) {}

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ReorderableListAdapter.ItemViewHolder.ItemView itemView;

        public ItemViewHolder() {
            super(null);
        }

        public static class ItemView {
            public int getBottom() { return 0; }

            public int getHeight() { return 0; }

            public int getLeft() { return 0; }

            public int getRight() { return 0; }

            public int getTop() { return 0; }
        }
    }
}
