/*
 * Switches the owning color picker between HSL, RGB and hex input modes whenever the checked
 * button in the mode radio group changes.
 */
package com.pspdfkit.framework.ui.inspector;

import android.widget.RadioGroup;

import com.pspdfkit.IdResources;

final class ColorModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ColorPickerView owner;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, leaves the mode unchanged.
        if (checkedId == IdResources.pspdf__custom_color_picker_hsl) {
            owner.setupHslMode();
        } else if (checkedId == IdResources.pspdf__custom_color_picker_rgb) {
            owner.setupRgbMode();
        } else if (checkedId == IdResources.pspdf__custom_color_picker_hex) {
            owner.setupHexMode();
        }
    }

    ColorModeChangeListener(ColorPickerView colorPickerView) {
        owner = colorPickerView;
    }
}
