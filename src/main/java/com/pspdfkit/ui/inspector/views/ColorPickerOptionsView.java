/*
 * Shows a list of ColorOption values as swatches in a picker and reports the chosen option to a
 * listener. The constructor builds one picker item per option with createItems and hands the items
 * to the base class. When the base class calls onItemPicked with a picked item's object, which
 * createItems sets to the option itself, that object is cast back and passed on.
 */
package com.pspdfkit.ui.inspector.views;

import android.annotation.SuppressLint;
import android.content.Context;

import com.pspdfkit.annotations.ColorOption;
import com.pspdfkit.framework.ColorPalettePresets;
import com.pspdfkit.framework.ColorPickerBase;
import com.pspdfkit.framework.ColorSwatchItem;
import com.pspdfkit.framework.utilities.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class ColorPickerOptionsView extends ColorPickerBase {

    /**
     * May be null, in which case picks are silently dropped.
     */
    OnItemPickedListener listener;

    public ColorPickerOptionsView(final Context context,
            final String title,
            final List<ColorOption> options,
            final ColorOption selected,
            final boolean forFillColor,
            final OnItemPickedListener listener) {
        // createItems has to be static because it runs inside the super call, before any instance
        // field exists.
        super(context, title, createItems(context, options, forFillColor), selected);
        this.listener = listener;
    }

    // Each option is shown as a swatch, either as its fill or as its outline.
    private static ArrayList createItems(final Context context,
            final List<ColorOption> options,
            final boolean forFillColor) {
        ColorOption none = ColorOption.NONE;
        final ArrayList items = new ArrayList<>();
        final ColorPalettePresets palette = ColorPalettePresets.from(context);
        // The 2dp outline width is converted to pixels for the current screen density.
        final int strokeWidth = DimensionUtils.dpToPx(context, 2);
        final int radius = palette.getRadius();

        for (final ColorOption option : options) {
            // For example, with forFillColor true an option becomes the fill and the outline is
            // NONE; with false the option becomes the outline and the fill is NONE.
            final ColorOption fillColor = forFillColor ? option : none;
            final ColorOption outlineColor = !forFillColor ? option : none;
            final ColorSwatchItem swatchItem =
                    new ColorSwatchItem(context, radius, strokeWidth, SwatchStyle.DEFAULT, fillColor, outlineColor);
            items.add(new ColorPickerBase.PickerItem(swatchItem, option));
        }
        return items;
    }

    @Override
    protected void onItemPicked(final Object item) {
        // This cast holds because every item built in createItems carries a ColorOption.
        final ColorOption colorOption = (ColorOption) item;
        if (listener != null) {
            // The view passes itself so a listener shared by several pickers can tell which one
            // fired.
            listener.onOptionPicked(ColorPickerOptionsView.this, colorOption);
        }
    }

    public interface OnItemPickedListener {
        void onOptionPicked(ColorPickerOptionsView view, ColorOption colorOption);
    }
}
