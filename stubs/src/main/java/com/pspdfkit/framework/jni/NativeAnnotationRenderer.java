// Stand-in for the PDF SDK's native (JNI) NativeAnnotationRenderer (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

import android.graphics.Bitmap;
import com.pspdfkit.framework.NativeDataProviderAdapter;

public class NativeAnnotationRenderer {
    public static void drawAnnotation(NativeAnnotation nativeAnnotation, Bitmap bitmap, int value, int value2, int value3, int value4, NativeAnnotationRenderingConfig nativeAnnotationRenderingConfig) {}

    public static void drawRawAPStream(NativeDataProviderAdapter nativeDataProviderAdapter, int value, int value2, Bitmap bitmap, int value3, int value4, int value5, int value6, NativeAnnotationRenderingConfig nativeAnnotationRenderingConfig) {}
}
