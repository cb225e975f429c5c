// Stand-in for the PDF SDK's PropertyInspector (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector;

import android.graphics.Canvas;
import android.graphics.Rect;
import java.util.List;

/**
 * Width and paddings are fixed at 0 here, and setInspectorItems keeps nothing, unlike the SDK's
 * laid-out inspector view.
 */
public class PropertyInspector {
    public void addItemDecoration(PropertyInspector.InspectorItemDecoration inspectorItemDecoration) {}

    public InspectorItem getItem(int value) { return null; }

    public int getItemCount() { return 0; }

    public int getPaddingLeft() { return 0; }

    public int getPaddingRight() { return 0; }

    public int getWidth() { return 0; }

    public void reset() {}

    public void setEditingMode(boolean enabled) {}

    public void setId(int value) {}

    public void setInspectorItems(List<InspectorItem> list, boolean enabled) {}

    public void setTitle(String stringValue) {}

    public static class InspectorItemDecoration {
        public void getItemOffsets(Rect outRect, InspectorItem child, PropertyInspector parent) {}

        public void onDrawOver(Canvas c, PropertyInspector parent) {}
    }
}
