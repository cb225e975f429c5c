/*
 * Supplies the two pages of a ViewPager inside CustomColorPickerInspectorDetailView: page 0 holds
 * the recent, default and variations palettes, and page 1 holds a free-form ColorPickerView. The
 * adapter keeps no views of its own; instantiateItem writes each created view into the detail
 * view's fields, so the detail view and the pick handlers work on that shared state. Picks from
 * either page go back through the detail view's static helpers setPickedColor and
 * updateVariationsPalette. The selection indicators are toggled so that only the source of the
 * current color shows one.
 */
package com.pspdfkit.ui.inspector.views;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pspdfkit.R;
import com.pspdfkit.framework.ui.inspector.ColorPaletteView;
import com.pspdfkit.framework.ui.inspector.ColorPickerView;
import com.pspdfkit.framework.utilities.LocalizationUtils;

/**
 * Pages of the color picker: the color palettes and the custom color picker.
 */
class ColorPickerPagerAdapter extends PagerAdapter
{

    /**
     * Parent view.
     */
    @NonNull
    final CustomColorPickerInspectorDetailView detailView;

    /**
     * Layout inflater used to inflate the palette page.
     */
    @NonNull
    final LayoutInflater inflater;

    /**
     * Current color.
     */
    @ColorInt
    final int currentColor;

    /**
     * Context.
     */
    @NonNull
    final Context context;

    /**
     * currentColor is the starting color for both pages and is never updated by later picks.
     */
    ColorPickerPagerAdapter(@NonNull CustomColorPickerInspectorDetailView detailView, @NonNull LayoutInflater inflater, @ColorInt int currentColor, @NonNull Context context)
    {
        this.detailView = detailView;
        this.inflater = inflater;
        this.currentColor = currentColor;
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // first page is palette
        if (position == 0) {
            return LocalizationUtils.getString(context, R.string.pspdf__color_picker_palette);
        }

        return LocalizationUtils.getString(context, R.string.pspdf__custom_stamp);
    }

    /**
     * Runs on each change of the free-form picker and rebuilds the variations around the new
     * color. The indicator stays on the recent palette and is removed from the default palette.
     * The null checks cover the case where page 0 has not been instantiated yet.
     */
    private void onCustomColorChanged(@ColorInt int color)
    {
        CustomColorPickerInspectorDetailView.setPickedColor(detailView, color);
        CustomColorPickerInspectorDetailView.updateVariationsPalette(detailView, color);
        if (detailView.recentColorsPalette != null) {
            detailView.recentColorsPalette.setShowSelectionIndicator(true);
        }
        if (detailView.defaultColorsPalette != null) {
            detailView.defaultColorsPalette.setShowSelectionIndicator(false);
        }
    }

    /**
     * All three indicators are cleared before the source palette is marked, so at most one palette
     * shows a selection. The variations are not rebuilt when the pick came from the variations
     * palette itself. For example, picking red in the default palette rebuilds the variations
     * around red, while picking one of those shades keeps the same set in place.
     */
    private void onPaletteColorPicked(ColorPaletteView colorPalette, @ColorInt int color)
    {
        detailView.recentColorsPalette.setShowSelectionIndicator(false);
        detailView.defaultColorsPalette.setShowSelectionIndicator(false);
        detailView.colorVariationsPalette.setShowSelectionIndicator(false);

        colorPalette.setShowSelectionIndicator(true);
        CustomColorPickerInspectorDetailView.setPickedColor(detailView, color);

        if (colorPalette != detailView.colorVariationsPalette) {
            CustomColorPickerInspectorDetailView.updateVariationsPalette(detailView, color);
        }
    }

    @Override
    public int getCount()
    {
        // The fixed count of two matches the two branches in getPageTitle and instantiateItem.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Each page uses its own view as the key object returned from instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        if (position == 0) {
            // First page is palette.
            View paletteView = inflater.inflate(R.layout.pspdf__color_palette_view, detailView.contentContainer, false);

            detailView.recentColorsTitle = (TextView) paletteView.findViewById(R.id.pspdf__recently_used_palette_title);
            detailView.recentColorsPalette = (ColorPaletteView) paletteView.findViewById(R.id.pspdf__recently_used_palette);
            detailView.refreshRecentColors();
            detailView.recentColorsPalette.setShowSelectionIndicator(true);

            detailView.defaultColorsPalette = (ColorPaletteView) paletteView.findViewById(R.id.pspdf__default_palette);
            detailView.defaultColorsPalette.setAvailableColors(detailView.availableColors);
            detailView.colorVariationsPalette = (ColorPaletteView) paletteView.findViewById(R.id.pspdf__color_variations_palette);

            // This runs only after the recent and default palettes have their colors, so the
            // current color can be marked in them.
            CustomColorPickerInspectorDetailView.selectColorInPalettes(detailView, currentColor);

            // One listener is shared by all three palettes; its palette argument tells
            // onPaletteColorPicked which palette fired.
            final ColorPaletteView.OnColorPickedListener onColorPickedListener = (p, color) -> onPaletteColorPicked(p, color);

            detailView.recentColorsPalette.setOnColorPickedListener(onColorPickedListener);
            detailView.defaultColorsPalette.setOnColorPickedListener(onColorPickedListener);
            detailView.colorVariationsPalette.setOnColorPickedListener(onColorPickedListener);

            CustomColorPickerInspectorDetailView.updateVariationsPalette(detailView, currentColor);

            container.addView(paletteView, MATCH_PARENT, WRAP_CONTENT);

            return paletteView;
        } else {
            // Otherwise it's a custom color picker.
            detailView.customColorPicker = new ColorPickerView(context);
            detailView.customColorPicker.setCurrentColor(currentColor);
            // Every color change in the free-form picker goes through onCustomColorChanged.
            detailView.customColorPicker.setListener(color -> onCustomColorChanged(color));
            // When state was saved, the pager's page and the picker's mode are restored while this
            // page is being created.
            if (detailView.savedState != null) {
                detailView.viewPager.setCurrentItem(detailView.savedState.currentPage);
                detailView.customColorPicker.setCurrentMode(detailView.savedState.pickerMode);
            }

            container.addView(detailView.customColorPicker, MATCH_PARENT, WRAP_CONTENT);
            return detailView.customColorPicker;
        }
    }
}
