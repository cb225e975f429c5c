/*
 * Renders PDF pages into pooled bitmaps as RxJava Singles: whole pages, regions of a page laid out
 * at a given full-page size, and document-editor pages. Each public method records a queue start
 * time and wraps the work in a Single that runs on the document's rendering scheduler for the
 * request priority. The cache path for full pages runs on the computation scheduler instead. The
 * work body renders into a PooledBitmap, draws the overlay drawables on top, logs timings and
 * emits the bitmap. Full-page and region renders take an id from a shared counter, so disposing
 * the Single can cancel the matching render.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.jni.NativePageRenderingConfig;
import com.pspdfkit.ui.drawable.MatrixDrawable;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleResumeNext;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumSet;
import java.util.Iterator;

public class PageRenderer {
    /**
     * Passed to each RenderConfigFactory.createRenderingConfig call in this class.
     */
    public static final EnumSet<AnnotationType> FILE_TYPES = EnumSet.of(AnnotationType.FILE);
    private static int requestCounter = 0;

    /**
     * Synchronized because Singles are built from many threads; ids count up from 0 and wrap to
     * negative values after Integer.MAX_VALUE requests.
     */
    private static synchronized int nextRequestId() {
        int id;
        id = requestCounter;
        requestCounter = id + 1;
        return id;
    }

    public static Single<Bitmap> renderFullPage2(final FullPageRenderRequest request) {
        final long queueStartTime = System.currentTimeMillis();
        final DocumentRenderer pageRenderer = ServiceLocator.getPageCache();
        if (request.useDocumentRenderer) {
            Single<Bitmap> cachedRender = renderFullPageOnScheduler(request, pageRenderer, queueStartTime);
            // When the cached render fails, the page is rendered again the regular way.
            Function<Throwable, SingleSource<Bitmap>> fallback = error -> fallbackFullPageRender(request, pageRenderer, queueStartTime, error);
            // SingleResumeNext is the operator behind onErrorResumeNext: any error from
            // cachedRender, including RenderFailedException, makes it subscribe to
            // renderFullPageAsync instead. Because both attempts share queueStartTime, the
            // fallback's logged queue wait includes the time spent in the failed attempt.
            ObjectHelper.requireNonNull(fallback, "resumeFunctionInCaseOfError is null");
            return new SingleResumeNext<>(cachedRender, fallback);
        }
        return renderFullPageAsync(request, pageRenderer, queueStartTime);
    }

    private static Single<Bitmap> renderFullPageOnScheduler(final FullPageRenderRequest request, final DocumentRenderer documentRenderer, final long queueStartTime) {
        // This path has no doOnDispose and no request id, so disposing it only stops the work at
        // the emitter.isDisposed checks; no render is cancelled.
        return Single.<Bitmap>create(emitter -> renderFullPageFromCache(queueStartTime, request, documentRenderer, emitter)).subscribeOn(Schedulers.computation());
    }

    /**
     * The error is ignored; every failure of the cache attempt leads to the same asynchronous
     * render.
     */
    private static SingleSource<Bitmap> fallbackFullPageRender(FullPageRenderRequest request, DocumentRenderer documentRenderer, long queueStartTime, Throwable error) throws Exception {
        return renderFullPageAsync(request, documentRenderer, queueStartTime);
    }

    private static void renderFullPageFromCache(long queueStartTime, FullPageRenderRequest request, DocumentRenderer documentRenderer, SingleEmitter<Bitmap> emitter) throws Exception {
        long queueWaitingTime = System.currentTimeMillis() - queueStartTime;
        PooledBitmap bitmapHolder = new PooledBitmap(request.width, request.height, request.bitmapConfig);
        synchronized (bitmapHolder.getBitmap()) {
            Bitmap bitmap = bitmapHolder.getBitmap();
            // Checked before rendering so a subscriber that has already gone costs no render, and
            // the bitmap goes back to the pool.
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }
            NativePageRenderingConfig renderingConfig = RenderConfigFactory.createRenderingConfig(request, FILE_TYPES);
            long renderStartTime = System.currentTimeMillis();
            boolean rendered = documentRenderer.renderPage(bitmap, request.document, request.pageIndex, renderingConfig);
            // A false result releases the bitmap and signals RenderFailedException; tryOnError
            // does not throw if the Single was disposed in the meantime.
            if (!rendered) {
                bitmapHolder.release();
                emitter.tryOnError(new RenderFailedException(request));
                return;
            }
            // Any alpha below 255 marks the bitmap as translucent: backgroundColor 0x80FFFFFF has
            // alpha 128, so hasAlpha is true, while 0xFFFFFFFF gives 255 and false.
            bitmap.setHasAlpha(Color.alpha(request.backgroundColor) < 255);
            drawFullPageAnnotations(bitmap, request);
            // A second check after the costly render and drawing, so a bitmap whose subscriber
            // left in the meantime is released instead of emitted.
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }
            PdfLog.d("PSPDFKit.PageRenderer", "renderFullPage() report: [queue_waiting_time = " + queueWaitingTime + "ms, total_rendering_time = " + (System.currentTimeMillis() - renderStartTime) + "ms, priority = " + request.priority + ", retrieved from cache]");
        }
        // Emitted after the synchronized block ends, so downstream code runs without the bitmap's
        // monitor held.
        emitter.onSuccess(bitmapHolder.getBitmap());
    }

    private static Single<Bitmap> renderFullPageAsync(final FullPageRenderRequest request, final DocumentRenderer documentRenderer, final long queueStartTime) {
        // The id is taken when the Single is built, not on subscribe, so every subscription to
        // this Single renders and cancels under the same id.
        final int requestId = nextRequestId();
        return Single.<Bitmap>create(emitter -> renderFullPageInternal(queueStartTime, request, documentRenderer, requestId, emitter))
                .doOnDispose(() -> cancelFullPageRender(request, requestId))
                .subscribeOn(request.document.getRenderingScheduler(request.priority));
    }

    private static void renderFullPageInternal(long queueStartTime, FullPageRenderRequest request, DocumentRenderer documentRenderer, int requestId, SingleEmitter<Bitmap> emitter) throws Exception {
        long queueWaitingTime = System.currentTimeMillis() - queueStartTime;
        PooledBitmap bitmapHolder = new PooledBitmap(request.width, request.height, request.bitmapConfig);
        synchronized (bitmapHolder.getBitmap()) {
            Bitmap bitmap = bitmapHolder.getBitmap();
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }
            NativePageRenderingConfig renderingConfig = RenderConfigFactory.createRenderingConfig(request, FILE_TYPES);
            long renderStartTime = System.currentTimeMillis();
            // Both overloads receive requestId, which is the value that cancelFullPageRender later
            // passes to cancelRendering.
            boolean rendered = request.useDocumentRenderer ? request.document.renderPage(request.pageIndex, bitmap, documentRenderer, renderingConfig, requestId) : request.document.renderPage(request.pageIndex, bitmap, renderingConfig, requestId);
            if (!rendered) {
                bitmapHolder.release();
                emitter.tryOnError(new RenderFailedException(request));
                return;
            }
            bitmap.setHasAlpha(Color.alpha(request.backgroundColor) < 255);
            drawFullPageAnnotations(bitmap, request);
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }
            PdfLog.d("PSPDFKit.PageRenderer", "renderFullPage() report: [queue_waiting_time = " + queueWaitingTime + "ms, total_rendering_time = " + (System.currentTimeMillis() - renderStartTime) + "ms, priority = " + request.priority + "]");
        }
        emitter.onSuccess(bitmapHolder.getBitmap());
    }

    private static void cancelFullPageRender(final FullPageRenderRequest request, final int requestId) throws Exception {
        // The cancel call runs on the computation scheduler and is subscribed with no observer, so
        // the dispose callback returns at once.
        io.reactivex.Completable.fromAction(() -> logFullPageCancelled(request, requestId)).subscribeOn(Schedulers.computation()).subscribe();
    }

    private static void logFullPageCancelled(FullPageRenderRequest request, int requestId) throws Exception {
        // Logs only when cancelRendering reports true for this page and id.
        boolean cancelled = request.document.cancelRendering(request.pageIndex, requestId);
        if (cancelled) {
            PdfLog.d("PSPDFKit.PageRenderer", "renderFullPage() report: [cancelled]");
        }
    }

    public static Single<Bitmap> renderPageRegion2(final PageRegionRenderRequest request) {
        final long queueStartTime = System.currentTimeMillis();
        // The id ties the region render to its cancellation in the same way as for full pages.
        final int requestId = nextRequestId();
        return Single.<Bitmap>create(emitter -> renderPageRegionInternal(queueStartTime, request, requestId, emitter))
                .doOnDispose(() -> cancelPageRegionRender(request, requestId))
                .subscribeOn(request.document.getRenderingScheduler(request.priority));
    }

    private static void renderPageRegionInternal(long queueStartTime, PageRegionRenderRequest request, int requestId, SingleEmitter<Bitmap> emitter) throws Exception {
        long queueWaitingTime = System.currentTimeMillis() - queueStartTime;
        PooledBitmap bitmapHolder = new PooledBitmap(request.width, request.height, request.bitmapConfig);
        synchronized (bitmapHolder.getBitmap()) {
            Bitmap bitmap = bitmapHolder.getBitmap();
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }
            NativePageRenderingConfig renderingConfig = RenderConfigFactory.createRenderingConfig(request, FILE_TYPES);
            long renderStartTime = System.currentTimeMillis();
            // The offsets and full-page size place this bitmap as one region inside a page
            // rendered at fullPageWidth by fullPageHeight.
            boolean rendered = request.document.renderPageRegion(request.pageIndex, bitmap, request.offsetX, request.offsetY, request.fullPageWidth, request.fullPageHeight, renderingConfig, requestId);
            if (!rendered) {
                bitmapHolder.release();
                emitter.tryOnError(new RenderFailedException(request));
                return;
            }
            bitmap.setHasAlpha(Color.alpha(request.backgroundColor) < 255);
            drawPageRegionAnnotations(bitmap, request);
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }
            PdfLog.d("PSPDFKit.PageRenderer", "renderPageRegion() report: [queue_waiting_time = " + queueWaitingTime + "ms, total_rendering_time = " + (System.currentTimeMillis() - renderStartTime) + "ms, priority = " + request);
        }
        emitter.onSuccess(bitmapHolder.getBitmap());
    }

    private static void cancelPageRegionRender(final PageRegionRenderRequest request, final int requestId) throws Exception {
        io.reactivex.Completable.fromAction(() -> logPageRegionCancelled(request, requestId)).subscribeOn(Schedulers.computation()).subscribe();
    }

    private static void logPageRegionCancelled(PageRegionRenderRequest request, int requestId) throws Exception {
        boolean cancelled = request.document.cancelRendering(request.pageIndex, requestId);
        if (cancelled) {
            PdfLog.d("PSPDFKit.PageRenderer", "renderPageRegion() report: [cancelled]");
        }
    }

    /**
     * Editor pages get no request id and no doOnDispose, so disposal only takes effect at the
     * emitter.isDisposed checks.
     */
    public static Single<Bitmap> renderDocumentEditorPage2(final DocumentEditorPageRenderRequest request) {
        final long queueStartTime = System.currentTimeMillis();
        return Single.<Bitmap>create(emitter -> renderDocumentEditorPageInternal(queueStartTime, request, emitter))
                .subscribeOn(request.document.getRenderingScheduler(request.priority));
    }

    private static void renderDocumentEditorPageInternal(long queueStartTime, DocumentEditorPageRenderRequest request, SingleEmitter<Bitmap> emitter) throws Exception {
        long queueWaitingTime = System.currentTimeMillis() - queueStartTime;
        PooledBitmap bitmapHolder = new PooledBitmap(request.width, request.height, request.bitmapConfig);
        synchronized (bitmapHolder.getBitmap()) {
            Bitmap bitmap = bitmapHolder.getBitmap();
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }
            NativePageRenderingConfig renderingConfig = RenderConfigFactory.createRenderingConfig(request, FILE_TYPES);
            long renderStartTime = System.currentTimeMillis();
            // No success result is checked here and no overlays are drawn, unlike the other two
            // render paths.
            request.editorPage.render(request.pageIndex, bitmap, renderingConfig);
            bitmap.setHasAlpha(Color.alpha(request.backgroundColor) < 255);
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }
            PdfLog.d("PSPDFKit.PageRenderer", "renderDocumentEditorPage() report: [queue_waiting_time = " + queueWaitingTime + "ms, total_rendering_time = " + (System.currentTimeMillis() - renderStartTime) + "ms, priority = " + request);
        }
        emitter.onSuccess(bitmapHolder.getBitmap());
    }

    private static void drawFullPageAnnotations(Bitmap bitmap, FullPageRenderRequest renderRequest) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Pixels per page unit: a 1224-pixel-wide bitmap for a page 612 units wide gives 2.0,
        // which each AnnotationDrawable uses to scale its overlay.
        float scaleFactor = bitmapWidth / renderRequest.document.getPageSize(renderRequest.pageIndex).width;
        Canvas canvas = new Canvas(bitmap);
        Iterator<MatrixDrawable> it = renderRequest.overlays.iterator();
        while (it.hasNext()) {
            MatrixDrawable overlay = it.next();
            AnnotationDrawable drawable = new AnnotationDrawable(overlay, scaleFactor);
            drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
            drawable.draw(canvas);
        }
    }

    private static void drawPageRegionAnnotations(Bitmap bitmap, PageRegionRenderRequest clippedTile) {
        // Bounds cover the whole page shifted by the tile offset, so only the part over this tile
        // reaches the canvas: offset (512, 256) on a 2048 by 3000 page gives bounds (-512, -256,
        // 1536, 2744).
        int left = -clippedTile.offsetX;
        int top = -clippedTile.offsetY;
        int right = left + clippedTile.fullPageWidth;
        int bottom = top + clippedTile.fullPageHeight;
        // Scaled by the full page width rather than the tile width, so overlays keep the same size
        // in every tile of one page.
        float scaleFactor = clippedTile.fullPageWidth / clippedTile.document.getPageSize(clippedTile.pageIndex).width;
        Canvas canvas = new Canvas(bitmap);
        Iterator<MatrixDrawable> it = clippedTile.overlays.iterator();
        while (it.hasNext()) {
            MatrixDrawable overlay = it.next();
            AnnotationDrawable drawable = new AnnotationDrawable(overlay, scaleFactor);
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }
}
