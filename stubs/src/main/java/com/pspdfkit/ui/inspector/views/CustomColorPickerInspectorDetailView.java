// Stand-in for the PDF SDK's CustomColorPickerInspectorDetailView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector.views;

import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.pspdfkit.framework.ui.inspector.ColorPaletteView;
import com.pspdfkit.framework.ui.inspector.ColorPickerView;
import java.util.List;

/**
 * Exposes the color picker's palettes, pager, recent-color title and saved page and mode as public
 * fields; every method here has an empty body, and getBottom always returns 0.
 */
public class CustomColorPickerInspectorDetailView {
    public List<Integer> availableColors;
    public ColorPaletteView colorVariationsPalette;
    public ViewGroup contentContainer;
    public ColorPickerView customColorPicker;
    public ColorPaletteView defaultColorsPalette;
    public ColorPaletteView recentColorsPalette;
    public TextView recentColorsTitle;
    public CustomColorPickerInspectorDetailView.SavedState savedState;
    public ViewPager viewPager;

    public void refreshRecentColors() {}

    public static void selectColorInPalettes(CustomColorPickerInspectorDetailView customColorPickerInspectorDetailView, int value) {}

    public static void setPickedColor(CustomColorPickerInspectorDetailView customColorPickerInspectorDetailView, int value) {}

    public void setScrollY(int value) {}

    public static void updateVariationsPalette(CustomColorPickerInspectorDetailView customColorPickerInspectorDetailView, int value) {}

    public static class ContentContainer {
        public int getBottom() { return 0; }
    }

    public static class SavedState {
        public int currentPage;
        public int pickerMode;
    }
}
