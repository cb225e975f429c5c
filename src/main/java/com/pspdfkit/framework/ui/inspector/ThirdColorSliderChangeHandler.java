package com.pspdfkit.framework.ui.inspector;

/**
 * Slider value is ignored; the color is rebuilt from all controls at once.
 */
final class ThirdColorSliderChangeHandler extends h.q.c.i_2 implements h.q.b.l<Integer, h.m> {
    final ColorPickerView owner;

    @Override
    public final h.m invoke(Integer num) {
        num.intValue();
        ColorPickerView.updateColorFromControls(owner, true);
        return h.m.a;
    }

    ThirdColorSliderChangeHandler(ColorPickerView colorPickerView) {
        super(1);
        owner = colorPickerView;
    }
}
