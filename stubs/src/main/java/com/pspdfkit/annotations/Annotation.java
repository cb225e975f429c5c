// Stand-in: the PDF SDK's annotation base class (outside code that no registry serves).
package com.pspdfkit.annotations;

import android.graphics.RectF;
import com.pspdfkit.annotations.appearance.AppearanceStreamGenerator;
import com.pspdfkit.framework.AnnotationBitmap;
import com.pspdfkit.framework.AnnotationContext;
import com.pspdfkit.framework.AnnotationInternal;
import com.pspdfkit.framework.AnnotationPropertyMap;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.model.BorderEffect;
import com.pspdfkit.ui.inspector.views.BorderStyle;
import com.pspdfkit.ui.notehinter.MultilineNoteHinter;
import com.pspdfkit.ui.notehinter.TextMarkupNoteHinter;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.utils.Size;
import java.util.List;

/**
 * An annotation on a page: its type comes from the subclass, its contents are its text.
 */
public abstract class Annotation {

    private String contents;

    public abstract AnnotationType getType();

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public static Size MINIMUM_SIZE;
    public AnnotationPropertyMap properties;

    public Annotation(int value) {
    }

    public Annotation(AnnotationPropertyMap annotationPropertyMap) {
    }

    public Annotation(AnnotationContext annotationContext, NativeAnnotation nativeAnnotation) {
    }

    public Annotation() {
    }

    Annotation createCopy() { return null; }

    public Annotation.AnnotationProperties getAnnotationProperties() { return null; }

    public AppearanceStreamGenerator getAppearanceProvider() { return null; }

    public BorderStyle getBorderStyle() { return null; }

    /**
     * getBoundingBox() returns null in this stub, while the SDK's Annotation returns the
     * annotation's bounding box on its page.
     */
    public RectF getBoundingBox() { return null; }

    /**
     * The passed RectF is left unchanged in this stub, while the SDK's Annotation fills it with
     * the bounding box.
     */
    public void getBoundingBox(RectF rectF) {}

    public AnnotationInternal getBoundsHelper() { return null; }

    public int getColor() { return 0; }

    public List<Integer> getDashPattern() { return null; }

    public float getEffectIntensity() { return 0f; }

    public BorderEffect getEffectType() { return null; }

    public AnnotationInternal getInternal() { return null; }

    public Size getMinimumSize() { return null; }

    public CharSequence getName() { return null; }

    public int getObjectNumber() { return 0; }

    public int getPageIndex() { return 0; }

    public Annotation.PropertyNotifier getPropertyNotifier() { return null; }

    public int getRotation() { return 0; }

    public Annotation.ToolInfo getToolInfo() { return null; }

    public Annotation.VariantHolder getVariantHolder() { return null; }

    public boolean hasUnsavedChanges() { return false; }

    public boolean isAttached() { return false; }

    public boolean isLocked() { return false; }

    public boolean isReadOnly() { return false; }

    public void onBoundingBoxChanged(RectF newBoundingBox, RectF oldBoundingBox) {}

    public void setBorderStyle(BorderStyle borderStyle) {}

    /**
     * The rectangle is ignored in this stub, so a later getBoundingBox() still gives null, unlike
     * the SDK, which stores the new bounds.
     */
    public void setBoundingBox(RectF rectF) {}

    /**
     * The color is ignored in this stub, and getColor() stays 0, unlike the SDK, which stores it.
     */
    public void setColor(int value) {}

    public void setDashPattern(Object object) {}

    public void setEffectIntensity(float value) {}

    public void setEffectType(BorderEffect borderEffect) {}

    public void setRotation(int value) {}

    public void setTitle(String stringValue) {}

    public static class UpdateHandler {
        public static void updateBounds(Annotation.UpdateHandler updateHandler, RectF rectF) {}
    }

    public static class AnnotationProperties {
        public AnnotationPropertyMap getProperties() { return null; }

        public void prepareForCopy() {}

        public void setAnnotationResource(AnnotationBitmap annotationBitmap) {}

        public void synchronizeToNativeObjectIfAttached(boolean enabled, boolean enabled2) {}
    }

    public static class PropertyNotifier {
        public void addOnAnnotationPropertyChangeListener(MultilineNoteHinter multilineNoteHinter) {}

        public void addOnAnnotationPropertyChangeListener(TextMarkupNoteHinter textMarkupNoteHinter) {}

        public void removeOnAnnotationPropertyChangeListener(MultilineNoteHinter multilineNoteHinter) {}

        public void removeOnAnnotationPropertyChangeListener(TextMarkupNoteHinter textMarkupNoteHinter) {}
    }

    public static class ToolInfo {
        public AnnotationToolVariant getVariant() { return null; }
    }

    public static class VariantHolder {
        public void setVariant(AnnotationToolVariant annotationToolVariant) {}
    }
}
