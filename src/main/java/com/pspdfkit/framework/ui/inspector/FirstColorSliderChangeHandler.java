/*
 * A Kotlin one-argument callback for the first color slider. It ignores the slider value and has
 * the owning picker recompute its color from all its controls.
 */
package com.pspdfkit.framework.ui.inspector;

final class FirstColorSliderChangeHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Integer, kotlin.Unit> {
    final ColorPickerView owner;

    @Override
    public final kotlin.Unit invoke(Integer num) {
        num.intValue();
        owner.updateColorFromControls(true);
        return kotlin.Unit.INSTANCE;
    }

    FirstColorSliderChangeHandler(ColorPickerView colorPickerView) {
        super(1);
        owner = colorPickerView;
    }
}
