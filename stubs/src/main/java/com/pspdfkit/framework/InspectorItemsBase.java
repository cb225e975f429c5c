// Stand-in for the PDF SDK's InspectorItemsBase (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import com.pspdfkit.annotations.ColorOption;
import com.pspdfkit.annotations.preferences.AnnotationPreferences;
import com.pspdfkit.properties.AlphaProperties;
import com.pspdfkit.properties.AnnotationPropertyManager;
import com.pspdfkit.properties.BorderStyleProperties;
import com.pspdfkit.properties.ColorProperties;
import com.pspdfkit.properties.FillColorProperties;
import com.pspdfkit.properties.FontProperties;
import com.pspdfkit.properties.LineEndsProperties;
import com.pspdfkit.properties.OutlineColorProperties;
import com.pspdfkit.properties.OverlayTextProperties;
import com.pspdfkit.properties.TextSizeProperties;
import com.pspdfkit.properties.ThicknessProperties;
import com.pspdfkit.ui.font.CustomFont;
import com.pspdfkit.ui.inspector.InspectorItem;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;
import com.pspdfkit.ui.inspector.views.BorderStylePresetInspectorView;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;
import com.pspdfkit.ui.inspector.views.ColorPickerOptionsView;
import com.pspdfkit.ui.inspector.views.FloatSliderInspectorView;
import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;
import com.pspdfkit.ui.inspector.views.TextInputInspectorView;
import com.pspdfkit.ui.inspector.views.ToggleInspectorView;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

public class InspectorItemsBase {
    /**
     * The constructor keeps none of its arguments, so getContext, getProperties and
     * getPropertyManager return null here even when non-null values are passed in.
     */
    public InspectorItemsBase(Context context, AnnotationPreferences annotationPreferences, AnnotationPropertyManager annotationPropertyManager) {
    }

    /**
     * Every create method in this stub returns null and never calls its listener, so no inspector
     * item is built and no value change is reported.
     */
    public InspectorItem createAlphaInspector(AlphaProperties alphaProperties, float value, FloatSliderInspectorView.OnValueChangedListener onValueChangedListener) { return null; }

    public InspectorItem createBorderStyleInspector(BorderStyleProperties borderStyleProperties, BorderStylePreset borderStylePreset, BorderStylePresetInspectorView.OnBorderStylePresetPickedListener onBorderStylePresetPickedListener) { return null; }

    public InspectorItem createColorInspector(ColorProperties colorProperties, int value, boolean enabled, ColorPickerInspectorView.OnColorPickedListener onColorPickedListener) { return null; }

    public InspectorItem createFillColorInspector(FillColorProperties fillColorProperties, int value, ColorPickerInspectorView.OnColorPickedListener onColorPickedListener) { return null; }

    public InspectorItem createFontInspector(FontProperties fontProperties, CustomFont customFont, FontPickerInspectorView.OnFontPickedListener onFontPickedListener) { return null; }

    public InspectorItem createLineEndsFillColorInspector(FillColorProperties fillColorProperties, int value, ColorPickerInspectorView.OnColorPickedListener onColorPickedListener) { return null; }

    public InspectorItem createLineEndsItem(LineEndsProperties lineEndsProperties, ColorOption colorOption, String stringValue, boolean enabled, ColorPickerOptionsView.OnItemPickedListener onItemPickedListener) { return null; }

    public InspectorItem createOutlineColorInspector(OutlineColorProperties outlineColorProperties, int value, ColorPickerInspectorView.OnColorPickedListener onColorPickedListener) { return null; }

    public InspectorItem createOverlayTextInspector(OverlayTextProperties overlayTextProperties, String stringValue, TextInputInspectorView.OnTextChangedListener onTextChangedListener) { return null; }

    public InspectorItem createRepeatOverlayTextInspector(OverlayTextProperties overlayTextProperties, boolean enabled, ToggleInspectorView.OnToggleChangedListener onToggleChangedListener) { return null; }

    public InspectorItem createStandaloneColorInspector(ColorProperties colorProperties, int value, ColorPickerInspectorView.OnColorPickedListener onColorPickedListener) { return null; }

    public InspectorItem createTextSizeInspector(TextSizeProperties textSizeProperties, float value, FloatSliderInspectorView.OnValueChangedListener onValueChangedListener) { return null; }

    public InspectorItem createThicknessInspector(ThicknessProperties thicknessProperties, float value, FloatSliderInspectorView.OnValueChangedListener onValueChangedListener) { return null; }

    public Context getContext() { return null; }

    public AnnotationPropertyManager getProperties() { return null; }

    public AnnotationCreationController getPropertyManager() { return null; }
}
