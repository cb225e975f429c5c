/*
 * Renders a non-image stamp annotation as a Drawable. The constructor picks one of four styles
 * from the stamp type and subtext and converts fixed dp sizes to pixels. All geometry and paint
 * setup happens in onBoundsChange: accept and reject stamps get a fixed icon path scaled to the
 * bounds, while the others get a rounded background plus primary text and optional subtext sized
 * to fit. draw only paints what onBoundsChange prepared, so nothing appears until bounds with a
 * positive size have been set.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pspdfkit.annotations.ShapeAnnotation2;
import com.pspdfkit.annotations.stamps.StampType;
import com.pspdfkit.framework.utilities.AppUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Draws the shape and text of a stamp annotation.
 */
public class StampDrawable extends Drawable {

    /**
     * Stamp types that use the signature layout, in which the text starts one fifth of the width
     * in from the left.
     */
    private final static Set<StampType> signatureStamps = new HashSet<>(Arrays
            .asList(StampType.INITIAL_HERE, StampType.SIGN_HERE, StampType.WITNESS));

    /**
     * ACCEPTED and REJECTED draw a scaled icon path with no text, while SIGNATURE and ROUND_RECT
     * draw a rounded background with text.
     */
    private enum StampStyle {
        ACCEPTED, REJECTED, SIGNATURE, ROUND_RECT
    }

    private final ShapeAnnotation2 stamp;

    private final StampStyle style;
    /**
     * -1 is the Drawable convention for no intrinsic size, and it stays that way until
     * setIntrinsicSize is called.
     */
    private int intrinsicWidth = -1;
    private int intrinsicHeight = -1;

    /**
     * These paths and paints stay null until onBoundsChange builds them; draw skips any part that
     * is still null.
     */
    private Path fillPath;
    private Paint fillPaint;
    private Paint strokePaint;
    private Path strokePath;

    private RectF textBounds;
    private Paint  textPaint;

    private RectF subtextBounds;
    private Paint subtextPaint;

    /**
     * Sizes below are in pixels, converted from dp once in the constructor.
     */
    private final DisplayMetrics displayMetrics;
    private float                cornerRadius;
    private float                borderWidth;
    private float                maxSubtextHeight;
    private float                horizontalPadding;
    private float                verticalPadding;
    private float                subtextPadding;

    private final static Typeface boldTypeface   = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    private final static Typeface italicTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);

    public StampDrawable(Context c, ShapeAnnotation2 stamp) {
        // Only stamps with stamp data and without image data are accepted; any other stamp throws.
        if (stamp.getStampData() == null || stamp.getImageData() != null) {
            throw new IllegalArgumentException("StampDrawable can't be used with image stamps.");
        }
        this.stamp = stamp;

        StampType stampType = StampType.fromStampData(stamp.getStampData());
        // Accepted and rejected stamps get their icon style only when there is no subtext. With
        // subtext, both fall through to ROUND_RECT, because neither is in the signature set.
        if (stampType == StampType.ACCEPTED && stamp.getSubtext() == null) {
            this.style = StampStyle.ACCEPTED;
        } else if (stampType == StampType.REJECTED && stamp.getSubtext() == null) {
            this.style = StampStyle.REJECTED;
        } else {
            if (signatureStamps.contains(stampType)) {
                this.style = StampStyle.SIGNATURE;
            } else {
                this.style = StampStyle.ROUND_RECT;
            }
        }

        // dp are converted with the display density. For example, at density 2 the corner radius
        // becomes 12 px and the border width 2 px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                c.getResources().getDisplayMetrics());
        borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                c.getResources().getDisplayMetrics());
        horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                c.getResources().getDisplayMetrics());
        verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                c.getResources().getDisplayMetrics());
        subtextPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                c.getResources().getDisplayMetrics());
        displayMetrics = c.getResources().getDisplayMetrics();
        maxSubtextHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26,
                c.getResources().getDisplayMetrics());
    }

    /**
     * Scales a path whose coordinate 100 maps to the full bounds width and height, and flips it
     * vertically. With bounds of 200x50 the factors are 2 and 0.5, and the point (50, 100) maps to
     * (100, -50 + 50 = 0), which is the top edge.
     */
    private void setShape(Path shape, int color) {

        fillPath = shape;
        // Fill and stroke share one Path object, so the single transform below moves both.
        strokePath = shape;

        int width = getBounds().width();
        int height = getBounds().height();

        float xFactor = width / 100f;
        float yFactor = height / 100f;
        float strokeWidth = Math.max(xFactor, yFactor);

        Matrix matrix = new Matrix();
        matrix.setScale(xFactor, -yFactor);
        matrix.postTranslate(0, height);

        fillPath.transform(matrix);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(AppUtils.lightenColor(color, 0.35f));
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke is twice the larger scale factor; bounds of 200x50 give max(2, 0.5) * 2 = 4
        // px.
        strokePaint.setStrokeWidth(strokeWidth*2);
        strokePaint.setColor(color);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // The fill is drawn before the stroke so the border stays on top of the background.
        if (fillPath != null && fillPaint != null) {
            canvas.drawPath(fillPath, fillPaint);
        }

        if (strokePath != null && strokePaint != null) {
            canvas.drawPath(strokePath, strokePaint);
        }

        // Draw text.
        if (textPaint != null && textBounds != null) {
            String text = StampAppearance.getStampText(stamp);
            // The text is drawn with the rect's left edge as x and its bottom edge as the
            // baseline, so the position depends on how onBoundsChange left textBounds.
            float centerX = textBounds.left;
            canvas.drawText(text, centerX, textBounds.bottom, textPaint);
        }

        // Draw sub-text.
        if (subtextPaint != null && subtextBounds != null && stamp.getSubtext() != null) {
            String text = stamp.getSubtext();
            float centerX = subtextBounds.left;
            canvas.drawText(text, centerX, subtextBounds.bottom, subtextPaint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    protected void onBoundsChange(Rect bounds) {

        // Empty or negative bounds return early, which leaves any earlier paths, paints and text
        // bounds in place and skips invalidation.
        if (bounds.width() <= 0 || bounds.height() <= 0 ||
                getBounds().width() <= 0 || getBounds().height() <= 0) {
            return;
        }

        switch (style) {
            case ACCEPTED:
                // The icon styles use fixed colors rather than the stamp's color.
                setShape(StampAppearance.createStarPath(), 0xFF35581A);
                break;
            case REJECTED:
                setShape(StampAppearance.createCrossPath(), 0xFF7A000E);
                break;
            case SIGNATURE:
            case ROUND_RECT:
                boolean isSignature = style == StampStyle.SIGNATURE;

                // Set up the background.
                final int color = StampAppearance.getStampColor(stamp);
                final int bgColor = AppUtils.lightenColor(color, 0.5f);
                fillPaint = createFillPaint(bgColor);
                // The stroke paint uses fill style on purpose, because the stroke path from
                // exportBackground is a filled border ring rather than an outline.
                strokePaint = createFillPaint(color);

                exportBackground(isSignature);

                // Insetting by half the border width keeps the text area inside the border's
                // center line.
                final float borderInset = borderWidth / 2f;
                final RectF borderContentRect = new RectF(getBounds());
                borderContentRect.inset(borderInset, borderInset);

                // Lay out the text.
                final int textColor = StampAppearance.getStampColor(stamp);
                final String primaryText = StampAppearance.getStampText(stamp);
                final String secondaryText = stamp.getSubtext();

                RectF fullTextRect = new RectF(borderContentRect);
                // textBounds is the same object as fullTextRect, so every change below goes to
                // both.
                textBounds = fullTextRect;
                if (isSignature) {
                    // Signature stamps reserve the left fifth of the content width; with a content
                    // width of 199 the text starts 39.8 px further right.
                    textBounds.left += borderContentRect.width() / 5f;
                }
                subtextBounds = new RectF(borderContentRect);
                if (isSignature) {
                    subtextBounds.left += borderContentRect.width() / 5f;
                }
                if (secondaryText != null) {
                    // The subtext gets half the content height, capped at 26 dp. With a content
                    // height of 59 px at density 1, min(29.5, 26) gives 26, so the primary text's
                    // bottom moves up by 26.
                    float subtextHeight = borderContentRect.height() / 2f;
                    subtextHeight = Math.min(subtextHeight, maxSubtextHeight);

                    textBounds.bottom -= subtextHeight;
                    subtextBounds.top = subtextBounds.bottom - subtextHeight;
                    subtextBounds.inset(horizontalPadding, subtextPadding);

                    subtextPaint = createTextPaint(textColor, false);
                    // Only 75% of the subtext rect's height is passed as the height limit for
                    // sizing the subtext.
                    float subtextTextSize = StampAppearance.measureTextDp(secondaryText, subtextPaint, subtextBounds.width(),
                            subtextBounds.height() * 0.75f, displayMetrics);
                    subtextPaint.setTextSize(subtextTextSize);
                    StampAppearance.centerTextInRect(secondaryText, subtextBounds, subtextPaint);

                }
                textBounds.inset(horizontalPadding, verticalPadding);
                textPaint = createTextPaint(textColor, stamp.getStampData() != null && stamp.getStampData().isItalic());
                // The primary text is sized against two thirds of its rect's height. This runs
                // after the padding inset but before its bottom is moved below.
                float textSize = StampAppearance.measureTextDp(primaryText, textPaint, textBounds.width(),
                        textBounds.height() * 0.6666667f, displayMetrics);
                textPaint.setTextSize(textSize);
                if (secondaryText != null) {
                    // The bottom is then pinned one vertical padding above the final subtext top,
                    // replacing the earlier bottom edge before the text is centered.
                    textBounds.bottom = subtextBounds.top - verticalPadding;
                }
                StampAppearance.centerTextInRect(primaryText, textBounds, textPaint);

                break;
        }
        // Requests a redraw so the new layout is painted.
        invalidateSelf();
    }

    private Paint createFillPaint(final int color) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    private Paint createTextPaint(final int color, final boolean italic) {
        Paint paint = new Paint();
        paint.setTypeface(italic ? italicTypeface : boldTypeface);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    /**
     * Builds the background for the text styles. The fill path uses a slightly larger corner
     * radius than the border path, and the stroke path is filled with the stroke paint.
     */
    private void exportBackground(boolean isSignature) {
        RectF rect = new RectF(getBounds());

        if (isSignature) {
            // The fill radius grows by a third of the border width; at density 1 that is 6 + 1/3 ≈
            // 6.33 px.
            float bigCornerRadius = cornerRadius + borderWidth / 3f;

            fillPath = StampAppearance.createCornerRectPath(rect, bigCornerRadius, bigCornerRadius, 0);
            strokePath = StampAppearance.createCornerRectPath(rect, cornerRadius, cornerRadius, borderWidth);

        } else {
            float bigCornerRadius = cornerRadius + borderWidth / 3f;

            fillPath = new Path();
            fillPath.addRoundRect(rect, bigCornerRadius, bigCornerRadius, Path.Direction.CW);
            // With even-odd filling, the outer and inner rounded rects added to the stroke path
            // form a ring one border width thick.
            fillPath.setFillType(Path.FillType.EVEN_ODD);

            strokePath = new Path();
            strokePath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            strokePath.setFillType(Path.FillType.EVEN_ODD);

            RectF insetRect = new RectF(rect);
            insetRect.inset(borderWidth, borderWidth);
            // When the bounds are smaller than two border widths, the inner rect is skipped and
            // the stroke path fills the whole outer rounded rect.
            if (insetRect.width() > 0 && insetRect.height() > 0) {
                strokePath
                        .addRoundRect(insetRect, cornerRadius - borderWidth, cornerRadius - borderWidth, Path.Direction.CW);
            }
        }
    }

    /**
     * Sets the sizes reported by getIntrinsicWidth and getIntrinsicHeight; it does not change the
     * bounds or the layout.
     */
    public void setIntrinsicSize(int width, int height) {
        this.intrinsicWidth = width;
        this.intrinsicHeight = height;
    }
}
