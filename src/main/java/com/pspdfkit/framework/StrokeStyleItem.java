/*
 * Keeps a shape's border style, effect type, effect intensity, dash pattern and a second color,
 * and turns them into Paint settings. applyPaint makes the main paint a mitered stroke and builds
 * a dash path effect scaled by the stroke width under the current matrix. It then copies the color
 * and, when that color is visible, the stroke alpha onto the secondary paint. applyMatrix caches
 * the matrix-scaled stroke width and effect intensity for subclasses, and updateFrom reloads the
 * four border values from a preset.
 */
package com.pspdfkit.framework;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.pspdfkit.framework.utilities.MatrixUtils;
import com.pspdfkit.model.BorderEffect;
import com.pspdfkit.ui.inspector.views.BorderStyle;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;

import java.util.List;

public abstract class StrokeStyleItem extends BaseShapeItem {
    /**
     * Stroke width scaled by the matrix and divided by the view scale, refreshed by applyMatrix.
     */
    protected float strokeWidthScale;
    /**
     * Effect intensity scaled the same way, kept for subclasses.
     */
    protected float cloudScale;

    private BorderStyle borderStyle;
    private BorderEffect effectType;
    private float effectIntensity;
    private List<Integer> dashPattern;

    private int color;

    /**
     * The preset supplies the border values; color is kept here, apart from the strokeColor passed
     * to the superclass.
     */
    StrokeStyleItem(int strokeColor, int color, float strokeWidth, float movingPointCount, BorderStylePreset properties) {
        super(strokeColor, strokeWidth, movingPointCount);
        this.borderStyle = properties.getBorderStyle();
        this.effectType = properties.getBorderEffect();
        this.effectIntensity = properties.getBorderEffectIntensity();
        this.dashPattern = properties.getDashArray();
        this.color = color;
    }

    @Override
    protected void applyPaint(Paint paint, Paint secondaryPaint, Matrix matrix, float scale) {
        super.applyPaint(paint, secondaryPaint, matrix, scale);

        // These are the settings for a solid stroke; the path effect and cap are set again below
        // depending on whether the line is dashed.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeMiter(10f);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setPathEffect(null);

        // Dash lengths are multiples of this unit: if MatrixUtils.scale maps width 2 to 6 and
        // scale is 1.5, each unit is 4.
        final float scaledWidths = MatrixUtils.scale(getStrokeWidth(), matrix) / scale;

        // Dashing needs the DASHED style and a non-empty pattern; anything else draws a solid
        // line.
        if (borderStyle == BorderStyle.DASHED && dashPattern != null && dashPattern.size() > 0) {
            float dashPatternLength;
            final float[] pathEffects;
            if (dashPattern.size() < 2) { // Must supply at least 2 values.
                // The single value serves as both dash and gap: pattern [3] with unit 4 gives {12,
                // 12}.
                dashPatternLength = dashPattern.get(0) * scaledWidths;
                pathEffects = new float[]{dashPatternLength, dashPatternLength};
            } else {
                // Entries keep their order, alternating dash and gap as DashPathEffect reads them:
                // [3, 1] with unit 4 gives {12, 4}.
                pathEffects = new float[dashPattern.size()];
                for (int dashCount = 0; dashCount < dashPattern.size(); dashCount++) {
                    dashPatternLength = dashPattern.get(dashCount) * scaledWidths;
                    pathEffects[dashCount] = dashPatternLength;
                }
            }
            DashPathEffect dashPathEffect = new DashPathEffect(pathEffects, 0);
            paint.setPathEffect(dashPathEffect);

            // Use BUTT line caps for dash patterns.
            paint.setStrokeCap(Paint.Cap.BUTT);
        } else {
            paint.setPathEffect(null);

            // Use square line caps for solid lines.
            paint.setStrokeCap(Paint.Cap.SQUARE);
        }

        // The secondary paint takes this item's color, and it takes the stroke paint's alpha only
        // when that color is not fully transparent, so a transparent color stays invisible.
        if (secondaryPaint != null) {
            secondaryPaint.setColor(color);
            if (Color.alpha(color) != 0) {
                secondaryPaint.setAlpha(paint.getAlpha());
            }
        }
    }

    public void setColor(int newColor) {
        this.color = newColor;
    }

    public void setEffectIntensity(float effectIntensity) {
        this.effectIntensity = effectIntensity;
    }

    public BorderEffect getEffectType() {
        return effectType;
    }

    /**
     * The float value of the intensity of border effect.
     *
     * @return The float value associated with effectIntensity.
     */
    public float getEffectIntensityValue() {
        return effectIntensity;
    }

    public BorderStyle getBorderStyle() {
        return borderStyle;
    }

    public List<Integer> getDashPattern() {
        return dashPattern;
    }

    public int getColor() {
        return color;
    }

    protected final boolean hasEffect() {
        return borderStyle != BorderStyle.NONE || effectType != BorderEffect.NO_EFFECT;
    }

    protected final boolean isCloudy() {
        // A cloudy effect with zero or negative intensity does not count as cloudy.
        return effectType == BorderEffect.CLOUDY && effectIntensity > 0;
    }

    @Override
    protected void applyMatrix(Matrix matrix, float scale) {
        // Uses the same width scaling as applyPaint, and the effect intensity is scaled by the
        // same matrix into cloudScale.
        strokeWidthScale = MatrixUtils.scale(getStrokeWidth(), matrix) / scale;
        cloudScale = MatrixUtils.scale(effectIntensity, matrix) / scale;
    }

    public void setBorderStyle(BorderStyle borderStyle) {
        this.borderStyle = borderStyle;
    }

    public void setEffectType(BorderEffect effectType) {
        this.effectType = effectType;
    }

    public void setDashPattern(List<Integer> dashPattern) {
        this.dashPattern = dashPattern;
    }

    /**
     * Replaces style, effect, intensity and dash pattern, and leaves the color unchanged.
     */
    public void updateFrom(BorderStylePreset properties) {
        setBorderStyle(properties.getBorderStyle());
        setEffectType(properties.getBorderEffect());
        effectIntensity = properties.getBorderEffectIntensity();
        setDashPattern(properties.getDashArray());
    }
}
