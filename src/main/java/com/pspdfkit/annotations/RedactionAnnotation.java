package com.pspdfkit.annotations;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.graphics.Color;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.framework.AnnotationContext;
import com.pspdfkit.framework.AnnotationPropertyMap;
import com.pspdfkit.framework.ServiceLocator;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.utilities.AppUtils;

import java.util.List;

/**
 * An annotation that may be applied to the document at a later point to remove
 * the text and graphics found inside a rectangle.
 */
public class RedactionAnnotation extends RectListAnnotation {

    /**
     * Bounding box changes need no extra work for this type.
     */
    @Override
    public void onBoundingBoxChanged(@NonNull RectF newBoundingBox, @NonNull RectF oldBoundingBox) {}

    /**
     * Initialize a new RedactionAnnotation
     *
     * @param pageIndex the page index in the document to add the annotation to.
     * @param boundingBox The areas the annotation should cover.
     */
    public RedactionAnnotation(int pageIndex, @NonNull List<RectF> boundingBox) {
        super(pageIndex);
        // Java runs super(pageIndex) first, so the base is built before the license check. Without
        // the license this throws, and the rects are never set.
        if(!ServiceLocator.getFileHelper().hasRedactionLicense()) {
            throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
        }
        setRects(boundingBox);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.REDACT;
    }

    /**
     * @return The color of the area that will be placed on top of the text for a redaction.
     */
    @ColorInt
    public int getOverlayColor() {
        // If no overlay color was ever set, this returns red.
        return properties.getIntegerOrDefault(8001, Color.RED);
    }

    /**
     * @return  The text which will be inserted on top of the redacted annotation area after redaction has been applied.
     */
    public String getOverlayText() {
        return properties.getString(8002);
    }

    /**
     * Alters the color of the overlay that will appear on top of the redacted text.
     * @param color The color to use for the overlay.
     */
    public void setOverlayColor(@ColorInt int color) {
        // The value passes through makeOpaque before it is stored, so getOverlayColor may not
        // return exactly the color given here.
        properties.setObject(8001, AppUtils.makeOpaque(color));
    }

    /**
     * Alters the text of the overlay that will appear on top of redacted text.
     * @param overlayText The text to be inserted on top of the redacted target text.
     */
    public void setOverlayText(@NonNull String overlayText) {
        properties.setObject(8002, overlayText);
    }

    /**
     * Configures if a redaction annotation overlay text should be repeated or just inserted in the middle of the redacted area.
     * @param shouldRepeat a boolean to enable or disable the repetition.
     */
    public void setRepeatOverlayText(boolean shouldRepeat) {
        properties.setObject(8003, shouldRepeat);
    }

    /**
     * @return whether the overlay text on redacted text is repeated.
     */
    public boolean isRepeatOverlayText() {
        // If the flag was never set, this returns false.
        return properties.getBooleanOrDefault(8003, false);
    }

    @RestrictTo(LIBRARY)
    public RedactionAnnotation(@NonNull AnnotationPropertyMap properties) {
        super(properties);
        // Every constructor repeats the same license check, so no path produces an instance
        // without the redaction license.
        if(!ServiceLocator.getFileHelper().hasRedactionLicense()) {
            throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
        }
    }

    @RestrictTo(LIBRARY)
    public RedactionAnnotation(@NonNull AnnotationContext nativeAnnotationContext, @NonNull NativeAnnotation nativeAnnotation) {
        super(nativeAnnotationContext, nativeAnnotation);
        if(!ServiceLocator.getFileHelper().hasRedactionLicense()) {
            throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
        }
    }

    @Override
    @ColorInt
    public int getColor() {
        // The default here is black, unlike the red overlay default; the two colors are stored
        // under different keys.
        return properties.getIntegerOrDefault(11, Color.BLACK);
    }
}
