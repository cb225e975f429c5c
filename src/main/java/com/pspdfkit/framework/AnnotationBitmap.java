/*
 * Holds an annotation's image in one of three forms: a decoded Bitmap, compressed bytes, or the id
 * of an image resource stored in the native annotation. The bitmap and byte constructors mark the
 * data as modified and needing save. applyToNativeAnnotation then compresses a bitmap to JPEG if
 * needed, hands the bytes to the native resource manager and reads back the resource id. On
 * success it drops the local copies, so later reads go through loadBitmap, which decodes the
 * native resource into a fresh bitmap. hasImageData reports whether any of the three forms can
 * supply an image.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.jni.NativeImageResourceInformation;
import com.pspdfkit.framework.jni.NativeImageScaleMode;
import com.pspdfkit.framework.jni.NativeResult;
import com.pspdfkit.framework.utilities.KeepAllowObfuscation;
import com.pspdfkit.framework.utilities.KeepSynthetic;
import com.pspdfkit.utils.PdfLog;
import com.pspdfkit.utils.Size;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Manages an image resource (bitmap) linked to an annotation.
 * This class serves as a cache if the bitmap isn't already encoded and also allows you to load the bitmap data if it's in the native format.
 *
 */
@KeepSynthetic
public class AnnotationBitmap extends AnnotationResourceBase {

    public static final String JPEG_MIME_TYPE = "image/jpeg";

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    @KeepAllowObfuscation
    public AnnotationBitmap(Annotation annotation) {
        super();
        Intrinsics.checkParameterIsNotNull(annotation, "annotation");
        this.annotation = annotation;
    }

    /**
     * Refers to an image the native side already holds, so unlike the bitmap and byte constructors
     * it does not call setModified or setNeedsSave.
     */
    public AnnotationBitmap(Annotation annotation, String imageResourceId) {
        this(annotation);
        Intrinsics.checkParameterIsNotNull(annotation, "annotation");
        Intrinsics.checkParameterIsNotNull(imageResourceId, "imageResourceId");
        this.imageResourceId = imageResourceId;
    }

    /**
     * Marking the data modified is what lets applyToNativeAnnotation write this bitmap once the
     * annotation is attached to a native annotation.
     */
    public AnnotationBitmap(Annotation annotation, Bitmap bitmap) {
        this(annotation);
        Intrinsics.checkParameterIsNotNull(annotation, "annotation");
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        this.bitmap = bitmap;
        setModified(true);
        setNeedsSave(true);
    }

    public AnnotationBitmap(Annotation annotation, byte[] compressedBitmap) {
        this(annotation);
        Intrinsics.checkParameterIsNotNull(annotation, "annotation");
        Intrinsics.checkParameterIsNotNull(compressedBitmap, "compressedBitmap");
        this.compressedBytes = compressedBitmap;
        setModified(true);
        setNeedsSave(true);
    }

    /**
     * Compresses the bitmap to JPEG at quality 99 on first use and caches the result in
     * compressedBytes, so later calls reuse it. Without a bitmap it returns whatever bytes were
     * supplied, which may be null.
     */
    @KeepAllowObfuscation
    protected final byte[] getCompressedBytes() {
        if (this.bitmap != null) {
            if (this.compressedBytes == null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap bitmap = this.bitmap;
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 99, stream);
                    this.compressedBytes = stream.toByteArray();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }

            return this.compressedBytes;
        } else {
            return this.compressedBytes != null ? this.compressedBytes : null;
        }
    }

    @Override
    public boolean applyToNativeAnnotation() {
        AnnotationInternal annotationInternal = this.annotation.getInternal();
        Intrinsics.checkExpressionValueIsNotNull(annotationInternal, "annotation.internal");
        NativeAnnotation nativeAnnotation = annotationInternal.getNativeAnnotation();
        if (this.annotation.isAttached() && nativeAnnotation != null && this.isModified()) {
            byte[] bytes = this.getCompressedBytes();
            if (bytes != null) {
                // Wraps the bytes so the native resource manager can read them; the image is
                // stored with scale-to-fill mode.
                NativeDataProviderAdapter readableData = new NativeDataProviderAdapter(new ByteArrayDataProvider(bytes));
                annotationInternal = this.annotation.getInternal();
                Intrinsics.checkExpressionValueIsNotNull(annotationInternal, "annotation.internal");
                annotationInternal.getNativeResourceManager().setImageResource(nativeAnnotation, null, null, NativeImageScaleMode.SCALE_TO_FILL, readableData);
                annotationInternal = this.annotation.getInternal();
                Intrinsics.checkExpressionValueIsNotNull(annotationInternal, "annotation.internal");
                // The id read back is stored even when it is null or empty. In that case the
                // failure is only logged, and the local data and modified flag stay, so a later
                // call can write again.
                String nativeString = annotationInternal.getNativeResourceManager().findImageResource(nativeAnnotation);
                this.imageResourceId = nativeString;
                if (nativeString != null && nativeString.length() != 0) {
                    this.setModified(false);
                    // After a successful write, the native resource is the only copy, and
                    // loadBitmap will decode it through imageResourceId.
                    this.bitmap = (Bitmap) null;
                    this.compressedBytes = (byte[]) null;
                    return true;
                } else {
                    PdfLog.e("PSPDFKit.Annotations", "Couldn't set annotation bitmap", new Object[0]);
                }
            }
        }

        return false;
    }

    /**
     * This setter and setBitmap change only their field and do not set the modified or needs-save
     * flags.
     */
    public final void setCompressedBytes(byte[] compressedBytes) {
        this.compressedBytes = compressedBytes;
    }

    public final byte[] getCompressedBitmap() {
        return this.compressedBytes;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Returns the held bitmap if there is one. Otherwise it decodes the native resource, which
     * needs a resource id, an attached annotation and a native annotation, and it returns null if
     * any of these is missing.
     */
    public final Bitmap loadBitmap() {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            return bitmap;
        }
        AnnotationInternal annotationInternal = this.annotation.getInternal();
        Intrinsics.checkExpressionValueIsNotNull(annotationInternal, "annotation.internal");
        NativeAnnotation nativeAnnotation = annotationInternal.getNativeAnnotation();
        String resourceId = this.imageResourceId;
        if (resourceId != null && this.annotation.isAttached() && nativeAnnotation != null) {
            annotationInternal = this.annotation.getInternal();
            Intrinsics.checkExpressionValueIsNotNull(annotationInternal, "annotation.internal");
            NativeImageResourceInformation imgInfo = annotationInternal.getNativeResourceManager().getImageInformation(nativeAnnotation, resourceId);
            if (imgInfo == null) {
                return null;
            } else {
                Intrinsics.checkExpressionValueIsNotNull(imgInfo, "annotation.internal.nati…esourceId) ?: return null");
                Size originalSize = imgInfo.getOriginalSize();
                // Without an original size, the absolute size of the resource rect is used, so a
                // rect reporting width -120.4 gives width 120.4.
                if (originalSize == null) {
                    originalSize = new Size(Math.abs(imgInfo.getRect().width()), Math.abs(imgInfo.getRect().height()));
                }

                // Rounds fractional sizes up so the target holds the whole image; 120.4 x 80 gives
                // a 121 x 80 ARGB_8888 bitmap for the native side to fill.
                bitmap = Bitmap.createBitmap((int) (float) Math.ceil((double) originalSize.width), (int) (float) Math.ceil((double) originalSize.height), Bitmap.Config.ARGB_8888);
                annotationInternal = this.annotation.getInternal();
                Intrinsics.checkExpressionValueIsNotNull(annotationInternal, "annotation.internal");
                NativeResult result = annotationInternal.getNativeResourceManager().getImageResource(nativeAnnotation, resourceId, bitmap);
                Intrinsics.checkExpressionValueIsNotNull(result, "annotation.internal.nati… imageResourceId, bitmap)");
                // On error the bitmap is discarded and null is returned. The decoded result is
                // never stored in this.bitmap, so each call decodes again.
                if (result.getHasError()) {
                    PdfLog.e("PSPDFKit.Annotations", "Couldn't retrieve annotation bitmap: %s", result.getErrorString());
                    bitmap = null;
                }

                return bitmap;
            }
        }

        return null;
    }

    public final void setImageResourceId(String imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public final String getImageResourceId() {
        return this.imageResourceId;
    }

    public final Annotation getAnnotation() {
        return this.annotation;
    }

    private final Annotation annotation;
    /**
     * Either bytes supplied by a caller or the JPEG cached from bitmap by getCompressedBytes.
     */
    private byte[] compressedBytes;
    private Bitmap bitmap;
    /**
     * Id of the resource inside the native annotation; applyToNativeAnnotation overwrites it after
     * each write.
     */
    private String imageResourceId;

    @KeepAllowObfuscation
    public boolean hasImageData() {
        if (this.bitmap == null && this.compressedBytes == null) {
            String localImageResourceId = this.imageResourceId;
            if (localImageResourceId != null) {
                AnnotationInternal annotationInternal = this.annotation.getInternal();
                Intrinsics.checkExpressionValueIsNotNull(annotationInternal, "annotation.internal");
                NativeAnnotation nativeAnnotation = annotationInternal.getNativeAnnotation();
                if (nativeAnnotation != null && this.annotation.isAttached()) {
                    NativeImageResourceInformation imageInfo = this.annotation.getInternal().getNativeResourceManager().getImageInformation(nativeAnnotation, localImageResourceId);
                    if (imageInfo != null) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }
}
