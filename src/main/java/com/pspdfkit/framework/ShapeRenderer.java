/*
 * Draws a list of shapes into an offscreen bitmap on a per-instance background worker and
 * publishes the result on the main thread. render returns a lazy Completable; subscribing cancels
 * any running pass, builds the pipeline in renderBitmap and completes once onBitmapRendered has
 * stored the bitmap, its rect and the valid flag. On success, shapes in DONE advance to RENDERED,
 * while a disposed pass marks every shape not yet RENDERED as DONE. The worker touches the bitmap
 * and canvas under the instance lock, and recycle cancels the pass before freeing the bitmap.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.pspdfkit.framework.utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class ShapeRenderer implements Recyclable {
    private final Canvas canvas;
    private Bitmap bitmap;
    /**
     * False from the start of each pass until onBitmapRendered, and after cancelRender, so
     * hasBitmap reports false while the bitmap may be redrawn.
     */
    private boolean bitmapValid;
    private final Paint fillPaint;
    private final Matrix matrix;
    private final RenderExecutor renderExecutor;
    private Rect renderedRect;
    private final Paint strokePaint;
    /**
     * Observer of the running pass; cancelRender disposes it, and it is set back to null on
     * success.
     */
    private io.reactivex.disposables.Disposable renderSubscription;

    public ShapeRenderer(Paint fillPaint, Paint strokePaint) {
        matrix = new Matrix();
        bitmapValid = false;
        bitmap = null;
        renderedRect = new Rect();
        canvas = new Canvas();
        // Paints are copied, so later changes by the caller do not affect drawing; strokePaint may
        // stay null and is passed to each shape as such.
        this.fillPaint = new Paint(fillPaint);
        if (strokePaint != null) {
            this.strokePaint = new Paint(strokePaint);
        } else {
            this.strokePaint = null;
        }
        this.renderExecutor = ServiceLocator.getThreadUtils().createWorker("pspdfkit-shape-render", 1);
    }

    @Override
    protected void finalize() throws Throwable {
        // The worker belongs to this instance and is shut down when the instance is finalized.
        this.renderExecutor.shutdown();
        super.finalize();
    }

    @Override
    public void recycle() {
        // Cancelling first keeps the pipeline from delivering a bitmap that is about to be
        // recycled.
        cancelRender();
        synchronized (this) {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }

    private Single<Bitmap> renderBitmap(Rect rect, final List<? extends RenderableShape> list, Matrix matrix, final float renderScaleForNativeSize, long timeOutMs) {
        if (list.size() == 0 || rect.isEmpty()) {
            // Nothing to draw: only the rect is remembered and no bitmap is ever emitted.
            this.renderedRect = new Rect(rect);
            return (Single<Bitmap>) (Single) io.reactivex.internal.operators.single.SingleNever.INSTANCE;
        }
        this.bitmapValid = false;
        // Copies are taken because the draw runs later on the worker and the caller may reuse its
        // rect and list.
        final Rect bounds = new Rect(rect);
        final List<RenderableShape> shapes = new ArrayList<>(list);
        this.matrix.set(matrix);
        final ShapeRenderer that = this;
        // The bitmap is drawn on the worker, held back timeOutMs milliseconds, then handed to the
        // main thread, where onBitmapRendered publishes it; disposing the pass instead marks the
        // shapes DONE.
        return Single.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                // Example: a 5000-pixel-wide rect with sample size 4 gives a 1250-pixel-wide
                // bitmap; integer division drops any remainder.
                int sampleSize = ShapeRenderer.this.computeSampleSize(bounds);
                int width = bounds.width() / sampleSize;
                int height = bounds.height() / sampleSize;
                Bitmap bitmap;
                synchronized (ShapeRenderer.this) {
                    bitmap = ShapeRenderer.this.bitmap;
                    // The old bitmap is reused only when it still exists, is not recycled and has
                    // exactly the new size; otherwise it is recycled and replaced.
                    if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() == width && bitmap.getHeight() == height) {
                        // Reuse the existing bitmap, just clear it.
                        ShapeRenderer.this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        ShapeRenderer.this.canvas.setMatrix(null);
                    } else {
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        ShapeRenderer.this.canvas.setBitmap(bitmap);
                        ShapeRenderer.this.canvas.setMatrix(null);
                    }
                    ShapeRenderer.this.canvas.save();
                    // Scale is applied before translate, so the translation is in rect units: with
                    // left 100 and sample size 2, x 100 maps to 0 and x 300 to 100.
                    if (sampleSize != 1) {
                        float scale = 1.0F / sampleSize;
                        ShapeRenderer.this.canvas.scale(scale, scale);
                    }
                    ShapeRenderer.this.canvas.translate(-bounds.left, -bounds.top);
                    for (RenderableShape shape : shapes) {
                        // Shapes in IN_PROGRESS are left out of this bitmap.
                        if (shape.getState() != RenderableShape.RenderState.IN_PROGRESS) {
                            shape.draw(ShapeRenderer.this.canvas, ShapeRenderer.this.fillPaint, ShapeRenderer.this.strokePaint, ShapeRenderer.this.matrix, renderScaleForNativeSize);
                        }
                    }
                    // Undoes the scale and translate; the next pass also resets the canvas matrix
                    // before drawing.
                    ShapeRenderer.this.canvas.restore();
                }
                return bitmap;
            }
        }).subscribeOn(this.renderExecutor.createScheduler(5)).delay(timeOutMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(bitmap -> that.onBitmapRendered(shapes, bounds, bitmap)).doOnDispose(() -> markDone(shapes));
    }

    public Rect getRect() {
        return this.renderedRect;
    }

    /**
     * True only after a pass has finished, with no cancel and no new pass since.
     */
    public boolean hasBitmap() {
        if (this.bitmapValid && this.bitmap != null && !this.bitmap.isRecycled()) {
            return true;
        }
        return false;
    }

    public io.reactivex.Completable render(final Rect renderRect, final List<? extends RenderableShape> shapes, final Matrix renderMatrix, final float renderScaleForNativeSize, final long timeOutMs) {
        final ShapeRenderer that = this;
        return io.reactivex.Completable.create(emitter -> that.renderInternal(renderRect, shapes, renderMatrix, renderScaleForNativeSize, timeOutMs, emitter));
    }

    private void renderInternal(Rect rect, List<? extends RenderableShape> list, Matrix matrix, float renderScaleForNativeSize, long timeOutMs, final io.reactivex.CompletableEmitter emitter) throws Exception {
        // Disposing the previous pass runs its doOnDispose, which marks that pass's shapes DONE.
        cancelRender();
        Single<Bitmap> renderBitmap = renderBitmap(rect, list, matrix, renderScaleForNativeSize, timeOutMs);
        fg observer = new fg() {
            @Override
            public void onSuccess(Object result) {
                // The Completable completes only here; an empty list or rect yields a Single that
                // never emits, so that Completable never completes.
                renderSubscription = null;
                emitter.onComplete();
            }
        };
        renderBitmap.subscribe(observer);
        // Kept so cancelRender can dispose this pass.
        this.renderSubscription = observer;
    }

    /**
     * Runs on the main thread after the delay; only shapes still in DONE become RENDERED.
     */
    private void onBitmapRendered(List<RenderableShape> list, Rect rect, Bitmap bitmap) throws Exception {
        for (RenderableShape renderableShape : list) {
            if (renderableShape.getState() == RenderableShape.RenderState.DONE) {
                renderableShape.setState(RenderableShape.RenderState.RENDERED);
            }
        }
        this.bitmap = bitmap;
        this.renderedRect = rect;
        this.bitmapValid = true;
    }

    /**
     * Every shape not yet RENDERED becomes DONE, including those in IN_PROGRESS.
     */
    private static void markDone(List<RenderableShape> list) throws Exception {
        for (RenderableShape renderableShape : list) {
            if (renderableShape.getState() != RenderableShape.RenderState.RENDERED) {
                renderableShape.setState(RenderableShape.RenderState.DONE);
            }
        }
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    // Power-of-two downsampling factor that keeps the bitmap within the allowed size.
    private int computeSampleSize(Rect rect) {
        // For a non-empty rect and positive limits from AppUtils, each ratio rounds up to at least
        // 1, so size is at least 1.
        int maxWidth = AppUtils.getClampedBitmapSize(rect.width(), -1, null);
        int maxHeight = AppUtils.getMaxBitmapSize(rect.height(), -1, null);
        int size = (int) Math.max(Math.ceil((float) rect.width() / maxWidth), Math.ceil((float) rect.height() / maxHeight));
        int highestOneBit = Integer.highestOneBit(size);
        // Rounds up to a power of two: size 3 has highestOneBit 2, so 4 is returned; sizes 1 and 4
        // are returned as is.
        return highestOneBit != size ? highestOneBit * 2 : size;
    }

    public void cancelRender() {
        // Cleared before disposing, so hasBitmap turns false even when no pass is running.
        this.bitmapValid = false;
        FrameworkUtils.disposeQuietly(this.renderSubscription);
        this.renderSubscription = null;
    }
}
