/*
 * Draws the list divider under list, slider and switch items of a PropertyInspector and reserves
 * space for it below each of them. With no divider drawable it adds no offsets and draws nothing
 * of its own.
 */
package com.pspdfkit.framework.ui.inspector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.pspdfkit.ui.inspector.InspectorItem;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.inspector.views.ListInspectorView;
import com.pspdfkit.ui.inspector.views.SliderInspectorView;
import com.pspdfkit.ui.inspector.views.SwitchInspectorView;

public class DividerItemDecoration extends PropertyInspector.InspectorItemDecoration {

    private Drawable divider;

    public DividerItemDecoration(final Context context, final AttributeSet attrs) {
        // The divider is resolved from android.R.attr.listDivider through the given attributes and
        // the context theme, and it may be null.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.listDivider});
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    private boolean isDividable(final InspectorItem item) {
        return item instanceof ListInspectorView
                || item instanceof SliderInspectorView
                || item instanceof SwitchInspectorView;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final InspectorItem child, final PropertyInspector parent) {
        super.getItemOffsets(outRect, child, parent);
        if (divider == null) {
            return;
        }

        // Items of other types keep the offsets set by the superclass.
        if (!isDividable(child)) {
            return;
        }

        // Reserve room for the divider below the item.
        outRect.bottom = divider.getIntrinsicHeight();
    }

    @Override
    public void onDrawOver(final Canvas c, final PropertyInspector parent) {
        if (divider == null) {
            super.onDrawOver(c, parent);
            return;
        }

        final int dividerLeft = parent.getPaddingLeft();
        final int dividerRight = parent.getWidth() - parent.getPaddingRight();

        // With zero or one item nothing is drawn, not even under a single dividable item.
        if (parent.getItemCount() <= 1) {
            return; // No dividers.
        }

        // Draw the divider below every dividable item.
        for (int i = 0; i < parent.getItemCount(); i++) {
            final InspectorItem child = parent.getItem(i);
            if (isDividable(child)) {
                // Each divider starts at the item's bottom edge and is as tall as its intrinsic
                // height, which matches the space reserved in getItemOffsets. For example, an item
                // ending at y = 200 with a 2 px divider gets bounds from 200 to 202 across the
                // padded width, and the last item gets a divider too.
                final int top = child.getView().getBottom();
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(dividerLeft, top, dividerRight, bottom);
                divider.draw(c);
            }
        }
    }
}
