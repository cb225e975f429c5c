// Stand-in for the PDF SDK's AnnotationCreationController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.special_mode.controller;

import androidx.core.util.Pair;
import com.pspdfkit.annotations.ColorOption;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.font.CustomFont;
import com.pspdfkit.ui.inspector.annotation.AnnotationCreationInspector;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry;

/**
 * Every getter here returns null, zero or false, and every setter drops its value, so getColor
 * after setColor gives 0 and getActiveAnnotationTool gives null, while the SDK's controller hands
 * back the values and tool in use.
 */
public class AnnotationCreationController {
    /**
     * Binding does nothing in this stub, so an inspector passed here is never wired to the
     * controller, unlike the SDK.
     */
    public void bindAnnotationInspectorController(AnnotationCreationInspector annotationCreationInspector) {}

    public AnnotationTool getActiveAnnotationTool() { return null; }

    public AnnotationToolVariant getActiveAnnotationToolVariant() { return null; }

    public float getAlpha() { return 0f; }

    public AnnotationModeListenerRegistry getAnnotationManager() { return null; }

    public BorderStylePreset getBorderStylePreset() { return null; }

    public int getColor() { return 0; }

    public int getFillColor() { return 0; }

    public CustomFont getFont() { return null; }

    public PdfFragment getFragment() { return null; }

    public Pair<ColorOption, ColorOption> getLineEnds() { return null; }

    public int getOutlineColor() { return 0; }

    public String getOverlayText() { return null; }

    public boolean getRepeatOverlayText() { return false; }

    public float getTextSize() { return 0f; }

    public float getThickness() { return 0f; }

    public void setAlpha(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, float value) {}

    public void setAlpha(float value) {}

    public void setBorderStylePreset(BorderStylePreset borderStylePreset) {}

    public void setBorderStylePreset(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, BorderStylePreset borderStylePreset) {}

    public void setColor(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, int value) {}

    public void setColor(int value) {}

    public void setFillColor(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, int value) {}

    public void setFillColor(int value) {}

    public void setFont(CustomFont customFont) {}

    public void setFont(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, CustomFont customFont) {}

    public void setLineEnds(ColorOption colorOption, ColorOption colorOption2) {}

    public void setLineEnds(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, ColorOption colorOption, ColorOption colorOption2) {}

    public void setOutlineColor(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, int value) {}

    public void setOutlineColor(int value) {}

    public void setOverlayText(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, String stringValue) {}

    public void setOverlayText(String stringValue) {}

    public void setRepeatOverlayText(boolean enabled) {}

    public void setRepeatOverlayText(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, boolean enabled) {}

    public void setTextSize(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, float value) {}

    public void setTextSize(float value) {}

    public void setThickness(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, float value) {}

    public void setThickness(float value) {}

    public void unbindAnnotationInspectorController() {}
}
