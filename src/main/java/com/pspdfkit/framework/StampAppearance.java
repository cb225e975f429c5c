/*
 * Static helpers for drawing stamp annotations. A color table keyed by predefined stamp type
 * supplies the default color when an annotation has no explicit color. Two fixed vector icon paths
 * use coordinates between about 5.5 and 95.5. A badge path has a pointed left side and rounded
 * right corners, drawn either filled or as an outline band. The text helpers choose and uppercase
 * the stamp label, center a rect on the text bounds and fit a text size using display density.
 */
package com.pspdfkit.framework;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.pspdfkit.annotations.ShapeAnnotation2;
import com.pspdfkit.annotations.stamps.PredefinedStampType;
import com.pspdfkit.framework.utilities.TextFitter;

import java.util.HashMap;
import java.util.Map;

public class StampAppearance {

    /**
     * Filled once in the static block and read by getStampColor; several stamp types share the
     * same color value.
     */
    private static final Map<PredefinedStampType, Integer> stampColors = new HashMap<PredefinedStampType, Integer>();

    static {
        stampColors.put(PredefinedStampType.APPROVED, -13281254);
        // COMPLETED and FINAL take APPROVED's entry, so they get the same color; NOT_APPROVED does
        // the same with VOID.
        stampColors.put(PredefinedStampType.COMPLETED, stampColors.get(PredefinedStampType.APPROVED));
        stampColors.put(PredefinedStampType.FINAL, stampColors.get(PredefinedStampType.APPROVED));

        stampColors.put(PredefinedStampType.VOID, -8781810);
        stampColors.put(PredefinedStampType.NOT_APPROVED, stampColors.get(PredefinedStampType.VOID));

        stampColors.put(PredefinedStampType.INITIAL_HERE, -13491091);
        stampColors.put(PredefinedStampType.SIGN_HERE, -11010038);

        stampColors.put(PredefinedStampType.WITNESS, -3563453);

        stampColors.put(PredefinedStampType.ACCEPTED, -13281254);
        stampColors.put(PredefinedStampType.REJECTED, -8781810);


        stampColors.put(PredefinedStampType.CUSTOM, Color.rgb(66, 66, 66));
    }

    static Path createStarPath() {
        Path path = new Path();
        path.moveTo(15.51f, 50.08f);
        path.lineTo(5.5f, 43.47f);
        path.lineTo(30.7f, 6.52f);
        path.lineTo(60.07f, 45.67f);
        path.lineTo(95.49f, 84.17f);
        path.lineTo(78.69f, 93.38f);
        path.lineTo(30.7f, 32.84f);
        path.lineTo(21.1f, 56.53f);
        path.close();
        return path;
    }

    static Path createCrossPath() {
        Path path = new Path();
        path.moveTo(6.5f, 18.79f);
        path.lineTo(37.21f, 49.5f);
        path.lineTo(6.5f, 80.21f);
        path.lineTo(18.79f, 92.5f);
        path.lineTo(49.5f, 61.79f);
        path.lineTo(80.21f, 92.5f);
        path.lineTo(92.5f, 80.21f);
        path.lineTo(61.79f, 49.5f);
        path.lineTo(92.5f, 18.79f);
        path.lineTo(80.21f, 6.5f);
        path.lineTo(49.5f, 37.21f);
        path.lineTo(18.79f, 6.5f);
        path.close();
        return path;
    }

    /**
     * Creates the path of a rectangle with a pointed left side and rounded right corners.
     *
     * @param cornerRadiusX The X-axis radius of the ellipse from which the upper-right and
     *                      lower-right corners will be drawn.
     * @param cornerRadiusY The Y-axis radius of the ellipse from which the upper-right and
     *                      lower-right corners will be drawn.
     * @param innerOffset   If this argument is set to 0 only the outer path is created. Else an
     *                      outline of the shape with the given 'innerOffset' as its width is created.
     * @return The created path of the shape.
     */
    static Path createCornerRectPath(RectF bounds, float cornerRadiusX, float cornerRadiusY, float innerOffset) {
        float left = bounds.left;
        float top = bounds.top;
        float right = bounds.right;
        float bottom = bounds.bottom;

        // Limits each radius to half the bounds so the two right corners cannot overlap; a width
        // of 100 with radius 80 becomes 50.
        cornerRadiusX = MathUtils.clamp(cornerRadiusX, 0.0f, (right - left) / 2.0f);
        cornerRadiusY = MathUtils.clamp(cornerRadiusY, 0.0f, (bottom - top) / 2.0f);

        // The point occupies the leftmost fifth, so a 200-wide rect has its slanted edges reaching
        // 40 units in.
        float cutSize = bounds.width() / 5.0f;
        float middleYCoord = bounds.top + (bottom - top) / 2.0f;

        Path path = new Path();
        path.setFillType(Path.FillType.WINDING);

        if (innerOffset == 0.0f) {
            // Draw outer path of the shape.
            path.moveTo(left, middleYCoord);
            path.lineTo(left + cutSize, top);
            path.lineTo(right - cornerRadiusX, top);
            path.rQuadTo(cornerRadiusX, 0, cornerRadiusX, cornerRadiusY);
            path.lineTo(right, bottom - cornerRadiusY);
            path.rQuadTo(0, cornerRadiusY, -cornerRadiusX, cornerRadiusY);
            path.lineTo(left + cutSize, bottom);
            path.lineTo(left, middleYCoord);
            path.close();

            return path;
        } else {
            // Draw outer path of the shape on the left side.
            Path leftPath = new Path();

            // Shifts the left strip's inner edge horizontally by √2 × innerOffset; an offset of 3
            // gives about 4.24.
            float leftInnerOffset = (float)(Math.sqrt(2.0f) * innerOffset);
            leftPath.moveTo(left, middleYCoord);
            leftPath.lineTo(left + cutSize, top);
            leftPath.lineTo(left + cutSize + leftInnerOffset, top);
            leftPath.lineTo(left + leftInnerOffset, middleYCoord);
            leftPath.lineTo(left + cutSize + leftInnerOffset, bottom);
            leftPath.lineTo(left + cutSize, bottom);
            leftPath.lineTo(left, middleYCoord);
            leftPath.close();

            // Draw shape with an offset.
            Path otherPath = new Path();

            // The outer edge runs clockwise and the inner edge, inset by innerOffset with reduced
            // radii, runs back the other way. Under WINDING fill this leaves only the band between
            // them filled, not the interior.
            otherPath.moveTo(left + cutSize, top);
            otherPath.lineTo(right - cornerRadiusX, top);
            otherPath.rQuadTo(cornerRadiusX, 0, cornerRadiusX, cornerRadiusY);
            otherPath.lineTo(right, bottom - cornerRadiusY);
            otherPath.rQuadTo(0, cornerRadiusY, -cornerRadiusX, cornerRadiusY);
            otherPath.lineTo(left + cutSize, bottom);
            otherPath.lineTo(left + cutSize, bottom - innerOffset);
            // This reduces to right - cornerRadiusX, so the inner bottom corner starts at the same
            // x as the outer one.
            otherPath.lineTo(right - innerOffset - (cornerRadiusX - innerOffset), bottom - innerOffset);
            otherPath.rQuadTo(cornerRadiusX - innerOffset, 0, cornerRadiusX - innerOffset, -(cornerRadiusY - innerOffset));
            otherPath.lineTo(right - innerOffset, top + innerOffset + (cornerRadiusY - innerOffset));
            otherPath.rQuadTo(0, -(cornerRadiusY - innerOffset), -(cornerRadiusX - innerOffset), -(cornerRadiusY - innerOffset));
            otherPath.lineTo(left + cutSize, top + innerOffset);
            otherPath.lineTo(left + cutSize, top);
            otherPath.close();

            path.addPath(leftPath);
            path.addPath(otherPath);
        }

        return path;
    }

    /**
     * Non-empty custom text wins, then the stamp type's title, then an empty string. The result is
     * uppercased with the default locale, so "Draft" becomes "DRAFT".
     */
    static String getStampText(ShapeAnnotation2 annotation) {
        String text = null;
        if (annotation.getCustomText() != null && !annotation.getCustomText().isEmpty()) {
            text = annotation.getCustomText();
        } else if (annotation.getStampType() != null) {
            text = annotation.getStampType().getTitle();
        } else {
            text = "";
        }

        return text.toUpperCase();
    }

    /**
     * Shrinks area in place to the text's measured size, centered. For a 200x60 area and 120x20
     * text, the inset is (40, 20). Text larger than the area gives offset 0 and leaves the area
     * unchanged.
     */
    static void centerTextInRect(String text, RectF area, Paint textPaint) {
        Rect textRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        int offsetX = (int) Math.max(0f, (area.width() - (float) textRect.width()) / 2);
        int offsetY = (int) Math.max(0f, (area.height() - (float) textRect.height()) / 2);
        area.inset(offsetX, offsetY);
    }

    /**
     * A non-transparent annotation color always wins. Otherwise the color comes from the table for
     * the predefined type, with a fixed value for types not in it.
     */
    public static int getStampColor(ShapeAnnotation2 annotation) {
        if (annotation.getColor() != Color.TRANSPARENT) {
            return annotation.getColor();
        }

        PredefinedStampType annotationSubject = PredefinedStampType.fromStampType(annotation.getStampType());

        return stampColors.containsKey(annotationSubject) ? stampColors.get(annotationSubject) : -15459505;
    }

    /**
     * Divides the maximum sizes by density before fitting and multiplies the fitted size back. At
     * density 2, 300x100 becomes 150x50, and a fitted 20 returns 40.
     */
    static float measureTextDp(String text, Paint textPaint, float maxWidth, float maxHeight, DisplayMetrics displayMetrics) {
        float width = maxWidth / displayMetrics.density;
        float height = maxHeight / displayMetrics.density;
        return TextFitter.fitTextSize(text, textPaint, width, height) * displayMetrics.density;
    }


}
