// Stand-in for the PDF SDK's AnnotationInternal (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.RectF;
import com.pspdfkit.annotations.actions.AdditionalAction;
import com.pspdfkit.annotations.actions.AdditionalActionTrigger;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.jni.NativeImageResourceInformation;
import com.pspdfkit.framework.jni.NativeImageScaleMode;
import com.pspdfkit.framework.jni.NativeResult;
import com.pspdfkit.utils.EdgeInsets;

public class AnnotationInternal {
    public void adjustBoundsForRotation(float value) {}

    public AdditionalAction getAdditionalAction(AdditionalActionTrigger trigger) { return null; }

    public AnnotationResourceBase getAnnotationResource() { return null; }

    public RectF getContentSize(RectF rectF) { return null; }

    public NativeAnnotation getNativeAnnotation() { return null; }

    public AnnotationInternal.NativeResourceManager getNativeResourceManager() { return null; }

    public DocumentState getInternalDocument() { return null; }

    public int getPageRotation() { return 0; }

    public int getRotation() { return 0; }

    public boolean needsFlippedContentSize() { return false; }

    public void setContentSize(RectF rectF, boolean enabled) {}

    public void setEdgeInsets(EdgeInsets edgeInsets) {}

    public void setRotation(int value) {}

    public void synchronizeToNativeObjectIfAttached() {}

    public static class NativeResourceManager {
        public String findImageResource(NativeAnnotation nativeAnnotation) { return null; }

        public NativeImageResourceInformation getImageInformation(NativeAnnotation nativeAnnotation, String stringValue) { return null; }

        public NativeResult getImageResource(NativeAnnotation nativeAnnotation, String stringValue, Bitmap bitmap) { return null; }

        public void setImageResource(NativeAnnotation nativeAnnotation, Object object, Object object2, NativeImageScaleMode nativeImageScaleMode, NativeDataProviderAdapter nativeDataProviderAdapter) {}
    }
}
