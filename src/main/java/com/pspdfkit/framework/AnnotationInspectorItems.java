/*
 * Builds the ordered list of inspector items for one annotation creation tool and variant, and
 * connects each item's listener to code that stores the picked value. For each property,
 * createInspectors asks getProperties() whether the tool and variant support it, reads the current
 * value from the creation controller, and builds the item with an inherited create helper. It
 * appends the item only when that helper returns one. Every apply method called by those listeners
 * writes the new value first to getPropertyManager() for the tool and variant, then to the
 * controller. hasSupportedProperty uses the same SIGNATURE and NOTE exclusion to say whether any
 * inspectable property exists.
 */
package com.pspdfkit.framework;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.pspdfkit.StringResources;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.ColorOption;
import com.pspdfkit.properties.AlphaProperties;
import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.properties.BorderStyleProperties;
import com.pspdfkit.properties.ColorProperties;
import com.pspdfkit.properties.FillColorProperties;
import com.pspdfkit.properties.FontProperties;
import com.pspdfkit.properties.LineEndsProperties;
import com.pspdfkit.properties.OutlineColorProperties;
import com.pspdfkit.properties.OverlayTextProperties;
import com.pspdfkit.properties.PreviewProperties;
import com.pspdfkit.properties.TextSizeProperties;
import com.pspdfkit.properties.ThicknessProperties;
import com.pspdfkit.framework.utilities.InspectorUtils;
import com.pspdfkit.framework.utilities.LocalizationUtils;
import com.pspdfkit.ui.font.CustomFont;
import com.pspdfkit.ui.inspector.InspectorItem;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;
import com.pspdfkit.ui.inspector.views.ColorPickerOptionsView;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;
import com.pspdfkit.ui.inspector.views.BorderStylePresetInspectorView;
import com.pspdfkit.ui.inspector.views.FloatSliderInspectorView;
import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;
import com.pspdfkit.ui.inspector.views.FreeTextPreviewInspectorView;
import com.pspdfkit.ui.inspector.views.InkPreviewInspectorView;
import com.pspdfkit.ui.inspector.views.RedactionInspectorView;
import com.pspdfkit.ui.inspector.views.ShapePreviewInspectorView;
import com.pspdfkit.ui.inspector.views.TextInputInspectorView;
import com.pspdfkit.ui.inspector.views.ToggleInspectorView;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wrapper for the creation of annotation inspectors, provides ready to use inspector views.
 */
public class AnnotationInspectorItems extends InspectorItemsBase {
    /**
     * Creation controller that supplies each inspector's starting value and receives every change
     * a listener reports; its fragment also provides the context, preferences and configuration
     * passed to the base class.
     */
    @NonNull
    private final AnnotationCreationController controller;

    /**
     * The fragment must already have a context, because requireContext is used rather than a
     * nullable getter; the controller is stored only after the base constructor has run.
     */
    public AnnotationInspectorItems(@NonNull AnnotationCreationController creationController) {
        super(creationController.getFragment().requireContext(),
         creationController.getFragment().getAnnotationPreferences(),
         creationController.getFragment().getAnnotationConfiguration());

        controller = creationController;
    }

    /**
     * Returns items in a fixed order: preview, font, overlay text, repeat toggle, color, outline
     * color, fill color, thickness, text size, border style, line ends, line-end fill color,
     * alpha. An item is added only if its property is supported, so the list can be empty. For
     * SIGNATURE and NOTE the result is the immutable empty list, so callers must not add to it.
     */
    @NonNull
    public List<InspectorItem> createInspectors(@NonNull final AnnotationTool tool, @NonNull final AnnotationToolVariant variant) {
        // These two tools never get inspectors here, matching the early false in
        // hasSupportedProperty.
        if(tool == AnnotationTool.SIGNATURE || tool == AnnotationTool.NOTE) {
            return Collections.emptyList();
        }
        List<InspectorItem> inspectors = new ArrayList<>();
        // Held outside the color block so the single-item check further down can find this exact
        // object by identity.
        InspectorItem colorInspector = null;
        PreviewProperties previewProperties = getProperties().get(tool, variant, PreviewProperties.class);
        AnnotationType annotationType = tool.getAnnotationType();
        // A preview is added only when PreviewProperties exist for the pair and report preview
        // enabled; tools outside the four branches below add no preview even then.
        if(previewProperties != null && previewProperties.isPreviewEnabled()) {
            if(tool == AnnotationTool.FREETEXT) {
                inspectors.add(new FreeTextPreviewInspectorView(getContext(), controller));
            } else if(tool == AnnotationTool.INK || tool == AnnotationTool.MAGIC_INK) {
                inspectors.add(new InkPreviewInspectorView(getContext(), controller));
            } else if(tool == AnnotationTool.LINE || tool == AnnotationTool.SQUARE || tool == AnnotationTool.CIRCLE
                    || tool == AnnotationTool.POLYGON || tool == AnnotationTool.POLYLINE) {
                // The annotation type from the tool is passed in, so a single shape preview class
                // serves line, square, circle, polygon and polyline.
                inspectors.add(new ShapePreviewInspectorView(getContext(), annotationType, controller));
            } else if(tool == AnnotationTool.REDACTION) {
                inspectors.add(new RedactionInspectorView(getContext(), controller));
            }
        }
        // The listener captures the final tool and variant parameters, so a later pick is stored
        // for the pair this list was built for, not for whatever tool is active at that time.
        FontPickerInspectorView.OnFontPickedListener fontPickedListener = new FontPickerInspectorView.OnFontPickedListener() {
            @Override
            public void onFontPicked(@NonNull CustomFont font) {
                applyFont(tool, variant, font);
            }
        };
        CustomFont font = controller.getFont();
        // Pattern repeated for each property below: the support check short-circuits, so the
        // properties lookup and helper run only for supported properties; otherwise the item is
        // null and skipped.
        InspectorItem fontInspector = !getProperties().isAnnotationPropertySupported(tool, variant, AnnotationProperty.FONT) ? null : createFontInspector(getProperties().get(tool, variant, FontProperties.class), font, fontPickedListener);
        if(fontInspector != null) {
            inspectors.add(fontInspector);
        }
        TextInputInspectorView.OnTextChangedListener textChangedListener = new TextInputInspectorView.OnTextChangedListener() {
            public void onTextChanged(@NonNull TextInputInspectorView inspector, @NonNull String newText) { AnnotationInspectorItems.this.applyOverlayText(tool, variant, inspector, newText); }
        };

        String overlayText =  controller.getOverlayText();
        InspectorItem stampText = !getProperties().isAnnotationPropertySupported(tool, variant, AnnotationProperty.OVERLAY_TEXT) ? null : createOverlayTextInspector(getProperties().get(tool, variant, OverlayTextProperties.class), overlayText, textChangedListener);
        if(stampText != null) {
            inspectors.add(stampText);
        }

        boolean repeatOverlayText =  controller.getRepeatOverlayText();
        ToggleInspectorView.OnToggleChangedListener toggleListener = new ToggleInspectorView.OnToggleChangedListener() {
            public void onToggleChanged(@NonNull ToggleInspectorView inspector, boolean newValue) { AnnotationInspectorItems.this.applyRepeatOverlayText(tool, variant, inspector, newValue); }
        };

        // The repeat toggle reads OverlayTextProperties, the same properties object as the overlay
        // text field, but is gated by its own REPEAT_OVERLAY_TEXT check.
        InspectorItem toggleText = !getProperties().isAnnotationPropertySupported(tool, variant, AnnotationProperty.REPEAT_OVERLAY_TEXT) ? null : createRepeatOverlayTextInspector(getProperties().get(tool, variant, OverlayTextProperties.class), repeatOverlayText, toggleListener);
        if(toggleText != null) {
            inspectors.add(toggleText);
        }
        ColorPickerInspectorView.OnColorPickedListener colorPickedListener = new ColorPickerInspectorView.OnColorPickedListener() {
            public void onColorPicked(@NonNull InspectorItem inspectorItem, int newColor) { AnnotationInspectorItems.this.applyColor(tool, variant, inspectorItem, newColor); }
        };

        int color =  controller.getColor();
        // Besides the color and listener, the helper gets a flag saying whether the same tool and
        // variant also support TEXT_SIZE.
        colorInspector = !getProperties().isAnnotationPropertySupported(tool, variant, AnnotationProperty.COLOR) ? null : createColorInspector(getProperties().get(tool, variant, ColorProperties.class), color, getProperties().isAnnotationPropertySupported(tool, variant, AnnotationProperty.TEXT_SIZE), colorPickedListener);
        if(colorInspector != null) {
            inspectors.add(colorInspector);
        }
        ColorPickerInspectorView.OnColorPickedListener colorPickedListener2 = new ColorPickerInspectorView.OnColorPickedListener() {
            public void onColorPicked(@NonNull InspectorItem inspectorItem, int newColor) { AnnotationInspectorItems.this.applyOutlineColor(tool, variant, inspectorItem, newColor); }
        };

        int outlineColor =  controller.getOutlineColor();
        InspectorItem outlineColorInspector = !getProperties().isAnnotationPropertySupported(tool, variant, AnnotationProperty.OUTLINE_COLOR) ? null : createOutlineColorInspector(getProperties().get(tool, variant, OutlineColorProperties.class), outlineColor, colorPickedListener2);
        if(outlineColorInspector != null) {
            inspectors.add(outlineColorInspector);
        }
        ColorPickerInspectorView.OnColorPickedListener colorPickedListener3 = new ColorPickerInspectorView.OnColorPickedListener() {
            public void onColorPicked(@NonNull InspectorItem inspectorItem, int newColor) {
                AnnotationInspectorItems.this.applyFillColor(tool, variant, inspectorItem, newColor);
            }
        };
        int fillColor =   controller.getFillColor();
        InspectorItem fillColorInspector = !getProperties().isAnnotationPropertySupported(tool, variant, AnnotationProperty.FILL_COLOR) ? null : createFillColorInspector(getProperties().get(tool, variant, FillColorProperties.class), fillColor, colorPickedListener3);
        if(fillColorInspector != null) {
            inspectors.add(fillColorInspector);
        }

        // Slider listeners report ints; applyThickness casts the value to float before storing it.
        FloatSliderInspectorView.OnValueChangedListener valueChangedListener = new FloatSliderInspectorView.OnValueChangedListener() {
            public void onValueChanged(@NonNull FloatSliderInspectorView inspector, int newValue) { AnnotationInspectorItems.this.applyThickness(tool, variant, inspector, newValue); }
        };

        float thickness =   controller.getThickness();
        InspectorItem thicknessInspector = !getProperties().isAnnotationPropertySupported(tool, variant, AnnotationProperty.THICKNESS) ? null : createThicknessInspector(getProperties().get(tool, variant, ThicknessProperties.class), thickness, valueChangedListener);
        if(thicknessInspector != null) {
            inspectors.add(thicknessInspector);
        }
        FloatSliderInspectorView.OnValueChangedListener valueChangedListener2 = new FloatSliderInspectorView.OnValueChangedListener() {
            public void onValueChanged(@NonNull FloatSliderInspectorView inspector, int newValue) { AnnotationInspectorItems.this.applyTextSize(tool, variant, inspector, newValue); }
        };

        float textSize = controller.getTextSize();
        InspectorItem textSizeInspector = !getProperties().isAnnotationPropertySupported(tool, variant, AnnotationProperty.TEXT_SIZE) ? null : createTextSizeInspector(getProperties().get(tool, variant, TextSizeProperties.class), textSize, valueChangedListener2);
        if(textSizeInspector != null) {
            inspectors.add(textSizeInspector);
        }
        BorderStylePresetInspectorView.OnBorderStylePresetPickedListener borderStylePresetPickedListener = new BorderStylePresetInspectorView.OnBorderStylePresetPickedListener() {
            public void onBorderStylePresetPicked(@NonNull BorderStylePresetInspectorView inspector, @NonNull BorderStylePreset color) { AnnotationInspectorItems.this.applyBorderStylePreset(tool, variant, inspector, color); }
        };

        BorderStylePreset borderStylePreset =   controller.getBorderStylePreset();
        InspectorItem borderStyleInspector = !getProperties().isAnnotationPropertySupported(tool, variant, AnnotationProperty.BORDER_STYLE) ? null : createBorderStyleInspector(getProperties().get(tool, variant, BorderStyleProperties.class), borderStylePreset, borderStylePresetPickedListener);
        if(borderStyleInspector != null) {
            inspectors.add(borderStyleInspector);
        }
        // The callout tool gets one line-end picker, titled with the line-end string and built
        // with usingForBeginning false, yet it starts from the pair's first element and its picks
        // go through applyLineEndsStartAlt, which replaces that first element.
        if(tool == AnnotationTool.FREETEXT_CALLOUT) {
            String endTitle = LocalizationUtils.getString(getContext(), StringResources.pspdf__picker_line_end);
            ColorPickerOptionsView.OnItemPickedListener itemPickedListener3 = new ColorPickerOptionsView.OnItemPickedListener() {
                public void onOptionPicked(@NonNull ColorPickerOptionsView inspector, @NonNull ColorOption option) { AnnotationInspectorItems.this.applyLineEndsStartAlt(tool, variant, inspector, option); }
            };
            Pair<ColorOption, ColorOption> lineEnds =   controller.getLineEnds();
            InspectorItem lineEndsInspectorEnd = createLineEndsInspector(tool, variant, lineEnds.first, endTitle, false, itemPickedListener3);
            if(lineEndsInspectorEnd != null) {
                inspectors.add(lineEndsInspectorEnd);
            }
        }
        // Line and polyline get separate start and end pickers. The pair read here only sets their
        // starting values; each listener reads the controller again when a pick happens.
        if(tool == AnnotationTool.LINE || tool == AnnotationTool.POLYLINE) {
            Pair<ColorOption, ColorOption> lineEnds =   controller.getLineEnds();
            String startTitle = LocalizationUtils.getString(getContext(), StringResources.pspdf__picker_line_start);
            ColorPickerOptionsView.OnItemPickedListener itemPickedListener = new ColorPickerOptionsView.OnItemPickedListener() {
                public void onOptionPicked(@NonNull ColorPickerOptionsView inspector, @NonNull ColorOption option) { AnnotationInspectorItems.this.applyLineEndsStart(tool, variant, inspector, option); }
            };
            // Start picker: starts from lineEnds.first and passes usingForBeginning true.
            InspectorItem lineEndsInspectorStart = createLineEndsInspector(tool, variant, lineEnds.first, startTitle, true, itemPickedListener);
            if(lineEndsInspectorStart != null) {
                inspectors.add(lineEndsInspectorStart);
            }
            String startTitle2 = LocalizationUtils.getString(getContext(), StringResources.pspdf__picker_line_end);
            ColorPickerOptionsView.OnItemPickedListener itemPickedListener2 = new ColorPickerOptionsView.OnItemPickedListener() {
                public void onOptionPicked(@NonNull ColorPickerOptionsView inspector, @NonNull ColorOption option) { AnnotationInspectorItems.this.applyLineEndsEnd(tool, variant, inspector, option); }
            };
            // End picker: starts from lineEnds.second and passes usingForBeginning false.
            InspectorItem lineEndsInspectorEnd2 = createLineEndsInspector(tool, variant, lineEnds.second, startTitle2, false, itemPickedListener2);
            if(lineEndsInspectorEnd2 != null) {
                inspectors.add(lineEndsInspectorEnd2);
            }
            ColorPickerInspectorView.OnColorPickedListener lineEndsFillColorPickedListener = new ColorPickerInspectorView.OnColorPickedListener() {
                public void onColorPicked(@NonNull InspectorItem inspectorItem, int newColor) { AnnotationInspectorItems.this.applyFillColorAlt(tool, variant, inspectorItem, newColor); }
            };

            int fillColor2 =   controller.getFillColor();
            // Gated by LINE_ENDS_FILL_COLOR rather than FILL_COLOR, but seeded from the
            // controller's fill color and FillColorProperties. Its picks reach applyFillColorAlt,
            // which writes the same fill color as applyFillColor.
            InspectorItem lineEndsFillColor = !getProperties().isAnnotationPropertySupported(tool, variant, AnnotationProperty.LINE_ENDS_FILL_COLOR) ? null : createLineEndsFillColorInspector(getProperties().get(tool, variant, FillColorProperties.class), fillColor2, lineEndsFillColorPickedListener);
            if(lineEndsFillColor != null) {
                inspectors.add(lineEndsFillColor);
            }
        }
        // When the color picker is the only item, it is replaced by the standalone color picker.
        if(inspectors.size() == 1 && inspectors.get(0) == colorInspector) {
            // Example: a tool whose only supported property among those above is COLOR, with no
            // preview, reaches this point with the list [colorInspector]. That item is swapped for
            // the standalone picker. Any other item, even a preview, keeps the list above one
            // entry, and the normal picker stays.
            ColorPickerInspectorView.OnColorPickedListener colorPickedListener4 = new ColorPickerInspectorView.OnColorPickedListener() {
                public void onColorPicked(@NonNull InspectorItem inspectorItem, int newColor) {
                    AnnotationInspectorItems.this.applyColorAlt(tool, variant, inspectorItem, newColor);
                }
            };
            int color2 =  controller.getColor();
            // COLOR support is checked again, although a non-null colorInspector already implies
            // it. If the standalone helper returns null, the normal picker stays in place.
            InspectorItem colorInspector2 = !getProperties().isAnnotationPropertySupported(tool, variant, AnnotationProperty.COLOR) ? null : createStandaloneColorInspector(getProperties().get(tool, variant, ColorProperties.class), color2, colorPickedListener4);
            if(colorInspector2 != null) {
                // Removing by object and then appending leaves the standalone picker as the only
                // entry, ahead of a possible alpha item.
                inspectors.remove(colorInspector);
                inspectors.add(colorInspector2);
            }
        }
        // Alpha is added after the single-item check, so an alpha slider never stops the color
        // picker from becoming standalone. For a color-only tool that also supports alpha, the
        // result is [standalone color, alpha].
        FloatSliderInspectorView.OnValueChangedListener valueChangedListener3 = new FloatSliderInspectorView.OnValueChangedListener() {
            public void onValueChanged(@NonNull FloatSliderInspectorView inspector, int newValue) { AnnotationInspectorItems.this.applyAlpha(tool, variant, inspector, newValue); }
        };
        float alpha =  controller.getAlpha();
        // The controller's float alpha is handed to the helper as is, while applyAlpha later turns
        // the slider's int back into a fraction.
        InspectorItem alpha2 = !getProperties().isAnnotationPropertySupported(tool, variant, AnnotationProperty.ANNOTATION_ALPHA) ? null : createAlphaInspector(getProperties().get(tool, variant, AlphaProperties.class), alpha, valueChangedListener3);
        if(alpha2 != null) {
            inspectors.add(alpha2);
        }
        return inspectors;
    }

    /**
     * Walks every AnnotationProperty and skips those InspectorUtils does not treat as inspectable.
     * It returns true at the first one the tool and variant support, and false if none qualify.
     */
    public boolean hasSupportedProperty(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant) {
        if(tool == AnnotationTool.SIGNATURE || tool == AnnotationTool.NOTE) {
            return false;
        }
        for(AnnotationProperty property : AnnotationProperty.values()) {
            if(!InspectorUtils.isInspectableProperty(property)) {
                continue;
            }
            if(!getProperties().isAnnotationPropertySupported(tool, variant, property)) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Every apply method follows the same two steps. The property manager records the value under
     * this tool and variant, and the controller receives it for the tool in use.
     */
    private void applyOutlineColor(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull InspectorItem inspector, @ColorInt int newColor) {
        getPropertyManager().setOutlineColor(tool, variant, newColor);
        controller.setOutlineColor(newColor);
    }

    private void applyFillColor(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull InspectorItem inspector, @ColorInt int newColor) {
        getPropertyManager().setFillColor(tool, variant, newColor);
        controller.setFillColor(newColor);
    }

    /**
     * The slider's int becomes the float size, for example 14 becomes 14.0f, and the same value
     * goes to both the property manager and the controller.
     */
    private void applyTextSize(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull FloatSliderInspectorView inspector, int newTextSize) {
        getPropertyManager().setTextSize(tool, variant, (float)newTextSize);
        controller.setTextSize((float)newTextSize);
    }

    private void applyThickness(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull FloatSliderInspectorView inspector, int newValue) {
        getPropertyManager().setThickness(tool, variant, (float)newValue);
        controller.setThickness((float)newValue);
    }

    /**
     * Called from the font listener with the CustomFont the user picked; no view argument is
     * involved.
     */
    private void applyFont(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull CustomFont newFont) {
        getPropertyManager().setFont(tool, variant, newFont);
        controller.setFont(newFont);
    }

    private void applyOverlayText(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull TextInputInspectorView inspector, @NonNull String newText) {
        getPropertyManager().setOverlayText(tool, variant, newText);
        controller.setOverlayText(newText);
    }

    private void applyRepeatOverlayText(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull ToggleInspectorView inspector, boolean newValue) {
        getPropertyManager().setRepeatOverlayText(tool, variant, newValue);
        controller.setRepeatOverlayText(newValue);
    }

    private void applyColor(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull InspectorItem inspector, @ColorInt int newColor) {
        getPropertyManager().setColor(tool, variant, newColor);
        controller.setColor(newColor);
    }

    private void applyBorderStylePreset(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull BorderStylePresetInspectorView inspector, @NonNull BorderStylePreset newPreset) {
        getPropertyManager().setBorderStylePreset(tool, variant, newPreset);
        controller.setBorderStylePreset(newPreset);
    }

    /**
     * Reads the current pair at pick time so the end value stays as it is. Example: the controller
     * holds (A, B) and the user picks C, so both stores receive (C, B).
     */
    private void applyLineEndsStart(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull ColorPickerOptionsView inspector, @NonNull ColorOption newColorOption) {
        Pair<ColorOption, ColorOption> lineEnds =   controller.getLineEnds();
        getPropertyManager().setLineEnds(tool, variant, newColorOption, lineEnds.second);
        controller.setLineEnds(newColorOption, lineEnds.second);
    }

    /**
     * Mirror of applyLineEndsStart: with (A, B) held and D picked, both stores receive (A, D),
     * keeping the current start.
     */
    private void applyLineEndsEnd(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull ColorPickerOptionsView inspector, @NonNull ColorOption newColorOption) {
        Pair<ColorOption, ColorOption> lineEnds =   controller.getLineEnds();
        getPropertyManager().setLineEnds(tool, variant, lineEnds.first, newColorOption);
        controller.setLineEnds(lineEnds.first, newColorOption);
    }

    /**
     * Reached from the line-end fill color picker; it writes the shared fill color, the same value
     * the fill color inspector edits.
     */
    private void applyFillColorAlt(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull InspectorItem inspector, @ColorInt int newColor) {
        getPropertyManager().setFillColor(tool, variant, newColor);
        controller.setFillColor(newColor);
    }

    /**
     * Reached only from the standalone color picker; it writes the same color value as applyColor.
     */
    private void applyColorAlt(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull InspectorItem inspector, @ColorInt int newColor) {
        getPropertyManager().setColor(tool, variant, newColor);
        controller.setColor(newColor);
    }

    /**
     * Used by the callout picker; like applyLineEndsStart, it replaces the first element of the
     * pair and keeps the current second one.
     */
    private void applyLineEndsStartAlt(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull ColorPickerOptionsView inspector, @NonNull ColorOption newColorOption) {
        Pair<ColorOption, ColorOption> lineEnds =  controller.getLineEnds();
        getPropertyManager().setLineEnds(tool, variant, newColorOption, lineEnds.second);
        controller.setLineEnds(newColorOption, lineEnds.second);
    }

    /**
     * The slider value is treated as a percentage. For example 50 becomes 0.5f and 100 becomes
     * 1.0f, and that fraction is passed to both the property manager and the controller.
     */
    private void applyAlpha(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, @NonNull FloatSliderInspectorView inspector, int newValue) {
        float alpha = ((float)newValue) / 100f;
        getPropertyManager().setAlpha(tool, variant, alpha);
        controller.setAlpha(alpha);
    }

    /**
     * Returns null when LINE_ENDS is unsupported for the pair, which makes callers skip the item.
     * Otherwise it passes LineEndsProperties, the starting option, the possibly null title and the
     * usingForBeginning flag to createLineEndsItem.
     */
    @Nullable
    private InspectorItem createLineEndsInspector(@NonNull AnnotationTool tool, @NonNull AnnotationToolVariant variant, ColorOption lineEndOption, @Nullable String title, boolean usingForBeginning, @NonNull ColorPickerOptionsView.OnItemPickedListener listener) {
        return !getProperties().isAnnotationPropertySupported(tool, variant, AnnotationProperty.LINE_ENDS) ? null : createLineEndsItem(getProperties().get(tool, variant, LineEndsProperties.class), lineEndOption, title, usingForBeginning, listener);
    }
}
