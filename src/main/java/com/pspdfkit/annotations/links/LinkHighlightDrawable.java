/*
 * Draws a rounded, darkened highlight over one link annotation that pulses outward once and then
 * fades away. setMatrix maps the link's bounding box to screen space and sizes the corner radius.
 * On its first call, draw starts the pulse-then-fade animation, and every call paints the fill and
 * the border from that screen rectangle. The paints and the running animation are static, so all
 * instances share one color and alpha, and starting a new animation cancels the previous one.
 */
package com.pspdfkit.annotations.links;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.framework.FrameworkUtils;
import com.pspdfkit.framework.LinkHighlightStyle;
import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.framework.utilities.RectUtils;
import com.pspdfkit.ui.drawable.MatrixDrawable;

class LinkHighlightDrawable extends MatrixDrawable {
    private static final Xfermode DARKEN_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
    private static final Paint FILL_PAINT;
    private static final Paint STROKE_PAINT;
    private static final RectF DRAW_RECT = new RectF();
    /** The pulse and fade animation currently driving the shared paints, if any. */
    private static AnimatorSet runningAnimation;
    private final LinkAnnotation linkAnnotation;
    /**
     * Link bounds in screen pixels, recomputed on each setMatrix call and read by draw.
     */
    private final RectF screenRect;
    /**
     * True until the first draw, which starts the animation; while still true, applyStyle resets
     * the shared alpha to 120.
     */
    private boolean animationPending;

    private int padding;

    private int animationPadding;

    private float cornerRadius;

    /**
     * How far the drawn rectangle grows outward in pixels, set by the pulse animation; zero before
     * the pulse starts and after it ends.
     */
    private float animatedInset;

    private float cornerRadiusRatio;

    private int minCornerRadius;

    private int maxCornerRadius;

    static {
        Paint paint = new Paint();
        FILL_PAINT = paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(DARKEN_XFERMODE);
        paint.setAlpha(120);
        Paint paint2 = new Paint();
        STROKE_PAINT = paint2;
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setXfermode(DARKEN_XFERMODE);
        paint2.setAlpha(120);
    }

    LinkHighlightDrawable(LinkAnnotation linkAnnotation) {
        Preconditions.checkArgumentNotNull(linkAnnotation, "linkAnnotation");
        this.linkAnnotation = linkAnnotation;
        this.screenRect = new RectF();
        this.animationPending = true;
    }

    private void onPulseAnimationUpdate(ValueAnimator valueAnimator) {
        this.animatedInset = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        invalidateSelf();
    }

    private void onFadeAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        STROKE_PAINT.setAlpha(intValue);
        FILL_PAINT.setAlpha(intValue);
        invalidateSelf();
    }

    @Override
    public void setMatrix(Matrix matrix) {
        Preconditions.checkArgumentNotNull(matrix, "matrix");
        super.setMatrix(matrix);
        this.cornerRadius = this.minCornerRadius;
        RectF pdfRect = new RectF();
        RectF screenRect = this.screenRect;
        pdfRect.set(this.linkAnnotation.getBoundingBox());
        int padding = this.padding;
        // Widens the box by padding on the left and right before it is mapped to the screen.
        pdfRect.inset(-padding, padding);
        RectUtils.transformRect(pdfRect, screenRect, matrix);
        // The clamped value is never below minCornerRadius, so the max keeps it as is. Example: a
        // rect 40 px tall with ratio 0.25 gives 10, which a max of 8 cuts to 8.
        this.cornerRadius = Math.max(this.cornerRadius, FrameworkUtils.clampFloat(screenRect.height() * this.cornerRadiusRatio, this.minCornerRadius, this.maxCornerRadius));
        // Left and top are truncated and right and bottom are rounded up, so the integer bounds
        // enclose the whole float rect.
        getBounds().set((int) screenRect.left, (int) screenRect.top, (int) Math.ceil(screenRect.right), (int) Math.ceil(screenRect.bottom));
    }

    LinkAnnotation getLinkAnnotation() {
        return this.linkAnnotation;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the highlight is partly transparent.
        return -3;
    }

    @Override
    public void draw(Canvas canvas) {
        // On the first draw, pulse the highlight once and then fade it out.
        if (this.animationPending) {
            this.animationPending = false;
            // The animator is shared by all instances, so only the newest highlight keeps driving
            // the common paints.
            if (runningAnimation != null) {
                runningAnimation.cancel();
            }
            ValueAnimator pulseAnimator = ObjectAnimator.ofFloat(0.0f, this.animationPadding);
            pulseAnimator.addUpdateListener(valueAnimator -> onPulseAnimationUpdate(valueAnimator));
            pulseAnimator.setDuration(150L);
            pulseAnimator.setInterpolator(new DecelerateInterpolator());
            // Repeat mode 2 is REVERSE: with one repeat, the inset grows to animationPadding in
            // 150 ms and shrinks back to zero, 300 ms in all.
            pulseAnimator.setRepeatMode(2);
            pulseAnimator.setRepeatCount(1);
            // Once the pulse ends, fades from the current shared alpha, normally the 120 set by
            // applyStyle, down to zero over 1.5 s.
            ValueAnimator fadeAnimator = ObjectAnimator.ofInt(FILL_PAINT.getAlpha(), 0);
            fadeAnimator.addUpdateListener(valueAnimator -> onFadeAnimationUpdate(valueAnimator));
            fadeAnimator.setDuration(1500L);
            fadeAnimator.setInterpolator(new AccelerateInterpolator());
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(pulseAnimator, fadeAnimator);
            runningAnimation = animatorSet;
            animatorSet.start();
            invalidateSelf();
        }
        RectF rect = DRAW_RECT;
        rect.set(this.screenRect);
        float inset = this.animatedInset;
        if (inset != 0.0f) {
            // A negative inset grows the rect outward on every side by the pulse amount; DRAW_RECT
            // is a static scratch rect reused across draws.
            rect.inset(-inset, -inset);
        }
        float fillRadius = this.cornerRadius;
        // The fill is drawn first so the border stroke sits on top of it, and both use the same
        // radius.
        canvas.drawRoundRect(rect, fillRadius, fillRadius, FILL_PAINT);
        float strokeRadius = this.cornerRadius;
        canvas.drawRoundRect(rect, strokeRadius, strokeRadius, STROKE_PAINT);
    }

    void applyStyle(LinkHighlightStyle style) {
        // Taken before setColor, which also sets the alpha.
        int alpha = this.animationPending ? 120 : FILL_PAINT.getAlpha();
        FILL_PAINT.setColor(style.highlightColor);
        STROKE_PAINT.setColor(style.borderColor);
        STROKE_PAINT.setStrokeWidth(style.borderWidth);
        // The padding and corner limits only change the drawing after the next setMatrix, which
        // recomputes screenRect and cornerRadius from them.
        this.padding = style.padding;
        this.animationPadding = style.animationPadding;
        this.cornerRadiusRatio = style.cornerRadiusRatio;
        this.minCornerRadius = style.minCornerRadius;
        this.maxCornerRadius = style.maxCornerRadius;
        // Before this drawable's first draw, resetting alpha undoes an earlier fade on the shared
        // paints; after it, the alpha of its own pulse and fade is kept.
        STROKE_PAINT.setAlpha(alpha);
        FILL_PAINT.setAlpha(alpha);
        invalidateSelf();
    }
}
