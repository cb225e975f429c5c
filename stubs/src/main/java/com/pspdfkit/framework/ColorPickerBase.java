// Stand-in for the PDF SDK's ColorPickerBase (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import com.pspdfkit.annotations.ColorOption;
import java.util.ArrayList;

public class ColorPickerBase {
    public ColorPickerBase(Context context, String stringValue, ArrayList arrayList, ColorOption colorOption) {
    }

    protected void onItemPicked(Object item) {}

    public static class PickerItem {
        public PickerItem(ColorSwatchItem colorSwatchItem, ColorOption colorOption) {
        }
    }
}
