/*
 * Renders one annotation into a caller-supplied bitmap, either through the native renderer for a
 * NativeAnnotation or by drawing a raw appearance stream from an AppearanceStreamGenerator. Each
 * async method wraps the bitmap in a Single and draws inside map, so nothing runs until
 * subscription. The emitted value is the same bitmap object that was passed in. Both paths first
 * clear the bitmap and convert the PageRenderConfiguration into native settings with
 * toRenderingConfig.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import com.pspdfkit.annotations.appearance.AppearanceStreamGenerator;
import com.pspdfkit.configuration.rendering.PageRenderConfiguration;
import com.pspdfkit.document.providers.DocumentDataProvider;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.jni.NativeAnnotationRenderer;
import com.pspdfkit.framework.jni.NativeAnnotationRenderingConfig;
import com.pspdfkit.framework.jni.NativeFormRenderingConfig;
import com.pspdfkit.annotations.Annotation;

import io.reactivex.Single;

import java.util.EnumSet;

public class AnnotationBitmapRenderer {

    public static io.reactivex.Single<Bitmap> renderAnnotationAsync(final AnnotationDocument document,
                                                               final NativeAnnotation nativeAnnotation,
                                                               final Bitmap targetBitmap,
                                                               final PageRenderConfiguration configuration) {

        // Subscription moves to the document's render scheduler, so the native draw runs there
        // rather than on the subscribing thread.
        return io.reactivex.Single.just(targetBitmap)
                .map(bitmap -> renderAnnotation(nativeAnnotation, targetBitmap, configuration, bitmap))
                .subscribeOn(document.getRenderScheduler(5));
    }

    /**
     * When called from renderAnnotationAsync, bitmap and targetBitmap are the same object, so the
     * annotation is drawn from the origin at the bitmap's full size.
     */
    private static Bitmap renderAnnotation(final NativeAnnotation nativeAnnotation,
                                           final Bitmap targetBitmap,
                                           final PageRenderConfiguration configuration,
                                           final Bitmap bitmap) throws Exception {
        // Enabling alpha and erasing to color 0 makes every pixel fully transparent, so only the
        // annotation shows and nothing from earlier use of the bitmap remains.
        bitmap.setHasAlpha(true);
        bitmap.eraseColor(0);

        NativeAnnotationRenderer.drawAnnotation(nativeAnnotation, bitmap, 0, 0,
                                                targetBitmap.getWidth(), targetBitmap.getHeight(),
                                                toRenderingConfig(configuration));

        return bitmap;
    }

    public static io.reactivex.Single<Bitmap> renderAppearanceAsync(final AppearanceStreamGenerator appearanceStreamGenerator,
                                                               final Annotation annotation,
                                                               final Bitmap targetBitmap,
                                                               final PageRenderConfiguration configuration) {
        // No scheduler is applied here, so the drawing runs on whichever thread subscribes.
        return io.reactivex.Single.just(targetBitmap)
                .map(bitmap -> renderAppearance(appearanceStreamGenerator, annotation, configuration, bitmap));
    }

    private static Bitmap renderAppearance(final AppearanceStreamGenerator appearanceStreamGenerator,
                                           final Annotation annotation,
                                           final PageRenderConfiguration configuration,
                                           final Bitmap bitmap) throws Exception {
        bitmap.setHasAlpha(true);
        bitmap.eraseColor(0);

        // If the generator cannot handle the annotation, the result is the cleared, fully
        // transparent bitmap rather than an error.
        if (!appearanceStreamGenerator.canGenerate(annotation)) {
            return bitmap;
        }

        final DocumentDataProvider appearanceStreamDataProvider =
                appearanceStreamGenerator.getDataProvider(annotation,
                        EnumSet.noneOf(AppearanceStreamGenerator.GenerationOption.class));
        // If the generator accepts the annotation but yields no data provider, the Single fails
        // with this exception.
        if (appearanceStreamDataProvider == null) {
            throw new IllegalStateException("Can't generate data provider for AP stream");
        }

        // The stream data reaches native code through NativeDataProviderAdapter and is drawn
        // across the whole bitmap for the annotation's page index.
        NativeAnnotationRenderer.drawRawAPStream(new NativeDataProviderAdapter(appearanceStreamDataProvider), 0,
                                                 annotation.getPageIndex(),
                                                 bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                                 toRenderingConfig(configuration));

        return bitmap;
    }

    /**
     * Copies the three form highlight colors into a NativeFormRenderingConfig and combines it with
     * paper color, color inversion and the redaction preview flag. The remaining four flags are
     * fixed and do not depend on the configuration.
     */
    private static NativeAnnotationRenderingConfig toRenderingConfig(final PageRenderConfiguration configuration) {
        final NativeFormRenderingConfig formRenderingConfig =
                new NativeFormRenderingConfig(configuration.formHighlightColor,
                                              configuration.formRequiredFieldBorderColor,
                                              configuration.formItemHighlightColor);

        return new NativeAnnotationRenderingConfig(formRenderingConfig, configuration.paperColor, configuration.invertColors,
                                                   false, true, true, false, configuration.redactionPreviewEnabled);
    }

}
