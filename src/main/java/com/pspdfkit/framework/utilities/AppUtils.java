package com.pspdfkit.framework.utilities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.QuadAnnotation;
import com.pspdfkit.annotations.QuadAnnotation.Kind;
import com.pspdfkit.properties.AnnotationPropertyManager;
import com.pspdfkit.properties.CompleteProperties;
import com.pspdfkit.properties.ResizingProperties;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.providers.DocumentDataProvider;
import com.pspdfkit.exceptions.InvalidThemeException;
import com.pspdfkit.exceptions.PSPDFKitException;
import com.pspdfkit.framework.AnnotationThemeConfiguration;
import com.pspdfkit.framework.FormSelectionStyle;
import com.pspdfkit.framework.ListenerFragment;
import com.pspdfkit.framework.ServiceLocator;
import com.pspdfkit.framework.Strings;
import com.pspdfkit.framework.SystemFontManager;
import com.pspdfkit.source.DocumentSource;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.font.CustomFont;
import com.pspdfkit.utils.EdgeInsets;
import com.pspdfkit.utils.FreeTextAnnotationUtils.ScaleMode;
import com.pspdfkit.utils.PdfLog;
import com.pspdfkit.utils.Size;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AppUtils {

    private static AnnotationThemeConfiguration annotationThemeConfiguration;
    private static FormSelectionStyle formThemeConfiguration;

    /**
     * Cached result of the Espresso detection.
     */
    private static AtomicBoolean espressoDetected = null;

    /**
     * Null and the empty string count as equal here, so ("", null) is true, while ("a", null) is
     * false.
     */
    public static boolean equalsNullSafe(@Nullable String a, @Nullable String b) {
        return (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) || (a != null && a.equals(b));
    }

    public static String sanitizeFileName(String filename) {
        // Drops every character in the class instead of replacing it, e.g. "a:b?.pdf" becomes
        // "ab.pdf".
        return filename.replaceAll("[:\\\\/*\"?|<>']", "");
    }

    public static String prefixWithPspdfkitPath(String path) {
        // Plain concatenation with no separator handling, so "x" becomes "pspdfkit/x" and "/x"
        // becomes "pspdfkit//x".
        return Strings.concat("pspdfkit/", path);
    }

    public static void transformPath(Path from, Path to, Matrix matrix) {
        // Copies first so that from is left untouched and only to carries the transformed
        // geometry.
        to.set(from);
        to.transform(matrix);
    }

    public static PointF getRectCenter(RectF rect) {
        return new PointF(rect.centerX(), rect.centerY());
    }

    /**
     * Each side is shifted by its own offset, so positive left and right offsets move the edges
     * rather than inset them.
     */
    public static void addRectOffsets(RectF rect, RectF offsets) {
        rect.left += offsets.left;
        rect.top += offsets.top;

        rect.right += offsets.right;
        rect.bottom += offsets.bottom;
    }

    /**
     * Works in screen coordinates (top below bottom numerically) and moves the rect without
     * resizing it when it fits.
     */
    public static void fitRectInside(RectF rectToTest, RectF outerRect) {
        if (rectToTest.width() <= outerRect.width()) {
            if (rectToTest.left < outerRect.left) {
                rectToTest.right += outerRect.left - rectToTest.left;
                rectToTest.left = outerRect.left;
            }
            if (rectToTest.right > outerRect.right) {
                rectToTest.left -= rectToTest.right - outerRect.right;
                rectToTest.right = outerRect.right;
            }
        } else {
            // An oversized rect is spread evenly around the span [0, outer width], e.g. width 120
            // in 100 gives left -10 and right 110.
            float overflow = (rectToTest.width() - outerRect.width()) / 2;
            rectToTest.left = -overflow;
            rectToTest.right = outerRect.width() + overflow;
        }

        if (rectToTest.height() <= outerRect.height()) {
            if (rectToTest.top < outerRect.top) {
                rectToTest.bottom += outerRect.top - rectToTest.top;
                rectToTest.top = outerRect.top;
            }
            if (rectToTest.bottom > outerRect.bottom) {
                rectToTest.top -= rectToTest.bottom - outerRect.bottom;
                rectToTest.bottom = outerRect.bottom;
            }
        } else {
            float overflow = (rectToTest.height() - outerRect.height()) / 2;
            rectToTest.top = -overflow;
            rectToTest.bottom = outerRect.height() + overflow;
        }
    }

    /**
     * Builds a PDF-style rect with top above bottom, e.g. (10, 10, 4, 2) gives left 8, top 11,
     * right 12, bottom 9.
     */
    public static RectF createCenteredRect(float x, float y, float width, float height) {
        return new RectF(
                x - width / 2,
                y + height / 2,
                x + width / 2,
                y - height / 2
        );
    }

    /**
     * Both rects use PDF coordinates, so their heights are negative and are negated to get
     * positive extents.
     */
    public static RectF calculateFitRect(RectF margins, RectF contentSize, boolean shouldFit) {
        float targetW = contentSize.width();
        float targetH = -contentSize.height();
        float availW = margins.width();
        float availH = -margins.height();

        // Without shouldFit, content that already fits strictly inside is returned unchanged and
        // unscaled.
        if (!shouldFit && targetW < availW && targetH < availH) {
            return new RectF(contentSize);
        }

        final float scale;

        // Scales by the tighter axis and keeps the aspect ratio; e.g. content 100x50 in 200x200
        // gives scale 2, size 200x100 and a vertical offset of 50.
        if ((targetW / targetH >= availW / availH)) {
            scale = availW / targetW;
        } else {
            scale = availH / targetH;
        }

        targetW *= scale;
        targetH *= scale;

        float offsetHorizontal = (availW - targetW) / 2;
        float offsetVertical = (availH - targetH) / 2;

        float l = margins.left + offsetHorizontal;
        // Top moves down by the offset because y grows upwards in PDF space.
        float t = margins.top - offsetVertical;

        return new RectF(l, t, l + targetW, t - targetH);
    }

    /**
     * Keeps a rect with PDF coordinates (top above bottom) within the given bounds.
     */
    public static void keepRectWithinBounds(RectF rectToTest, RectF bounds) {
        if (rectToTest.width() <= bounds.width()) {
            if (rectToTest.left < bounds.left) {
                rectToTest.right += bounds.left - rectToTest.left;
                rectToTest.left = bounds.left;
            }
            if (rectToTest.right > bounds.right) {
                rectToTest.left -= rectToTest.right - bounds.right;
                rectToTest.right = bounds.right;
            }
        } else {
            float overflow = (rectToTest.width() - bounds.width()) / 2;
            rectToTest.left = -overflow;
            rectToTest.right = bounds.width() + overflow;
        }

        // Heights are top minus bottom because these rects keep top above bottom.
        float rectHeight = rectToTest.top - rectToTest.bottom;
        float boundsHeight = bounds.top - bounds.bottom;
        if (rectHeight <= boundsHeight) {
            if (rectToTest.top > bounds.top) {
                rectToTest.bottom -= rectToTest.top - bounds.top;
                rectToTest.top = bounds.top;
            }
            if (rectToTest.bottom < bounds.bottom) {
                rectToTest.top += bounds.bottom - rectToTest.bottom;
                rectToTest.bottom = bounds.bottom;
            }
        } else {
            // An oversized rect is spread evenly around [0, bounds height], mirroring the
            // horizontal case.
            float overflow = (rectHeight - boundsHeight) / 2;
            rectToTest.top = boundsHeight + overflow;
            rectToTest.bottom = -overflow;
        }
    }

    @ColorInt
    public static int getReadableColor(@ColorInt int colour) {
        // Alpha is forced to 255 because ColorUtils contrast calculations reject a translucent
        // background.
        colour = Color.argb(255, Color.red(colour), Color.green(colour), Color.blue(colour));
        int contrastColor = getContrastColor(colour);
        // Finds the lowest alpha of the contrast color that still reaches a 7:1 ratio on this
        // background; -1 means not even full opacity reaches it.
        int bestAlpha = ColorUtils
            .calculateMinimumAlpha(contrastColor, colour, 7);
        if (bestAlpha >= 0) {
            return ColorUtils
                .setAlphaComponent(contrastColor, bestAlpha);
        }
        return contrastColor;
    }

    @ColorInt
    public static int getContrastColor(@ColorInt int color) {
        // Translucent input is treated as its opaque RGB, which calculateContrast requires.
        color = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
        double blackContrast = ColorUtils.calculateContrast(Color.BLACK, color);
        double whiteContrast = ColorUtils.calculateContrast(Color.WHITE, color);
        if (blackContrast > whiteContrast) {
            return Color.BLACK;
        } else {
            return Color.WHITE;
        }
    }

    @ColorInt
    public static int getThemeContrastColor(@NonNull Context context, @ColorInt int color) {
        // Falls back to black and white when the theme defines neither foreground attribute.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {
                android.R.attr.colorForeground,
                android.R.attr.colorForegroundInverse
        });

        int preferredColor = a.getColor(0, Color.BLACK);
        int preferredInversedColor = a.getColor(1, Color.WHITE);

        a.recycle();

        color = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
        double preferredContrast = ColorUtils.calculateContrast(preferredColor, color);
        double preferredInversedContrast = ColorUtils.calculateContrast(preferredInversedColor, color);
        int compareColor;

        if (preferredContrast > preferredInversedContrast) {
            compareColor = preferredColor;
        } else {
            compareColor = preferredInversedColor;
        }

        int bestAlpha = ColorUtils
            .calculateMinimumAlpha(compareColor, color, 7);
        if (bestAlpha >= 0) {
            return ColorUtils
                .setAlphaComponent(compareColor, bestAlpha);
        }
        return compareColor;
    }

    /**
     * Three outcomes: transparent when highlighting is off, null when it is on but the themed
     * color is transparent, otherwise the themed color.
     */
    @Nullable
    @ColorInt
    public static Integer getFormSelectionColor() {
        if (ServiceLocator.getFileHelper().isFormHighlightEnabled()) {
            int selectionColor = getFormThemeConfiguration().itemHighlightColor;
            return selectionColor == Color.TRANSPARENT ? null : selectionColor;
        } else {
            return Color.TRANSPARENT;
        }
    }

    @ColorInt
    public static int getTranslucentColor(@ColorInt int color) {
        // Alpha 100 of 255 over white always yields an opaque result, e.g. black becomes
        // 0xFF9B9B9B.
        return ColorUtils.compositeColors(ColorUtils
                .setAlphaComponent(color, 100), Color.WHITE);
    }

    @ColorInt
    public static int adjustColor(@ColorInt int color, boolean grayscale, boolean inverted) {
        // Inversion runs before grayscale, so both flags give the grey of the inverted color.
        if (inverted) {
            color = invertColor(color);
        }

        if (grayscale) {
            // The weights sum to 100, keeping grey within 0 to 255; pure red (255, 0, 0) becomes
            // 76.
            int grey = (Color.red(color) * 30 + Color.green(color) * 59 + Color.blue(color) * 11) / 100;
            color = Color.argb(Color.alpha(color), grey, grey, grey);
        }
        return color;
    }

    @ColorInt
    public static int invertColor(@ColorInt int color) {
        return Color.argb(Color.alpha(color),
                255 - Color.red(color),
                255 - Color.green(color),
                255 - Color.blue(color));
    }

    /**
     * Makes the provided color opaque.
     *
     * @param color The color to make opaque.
     * @return Opaque version of the color if it isn't transparent, {@link Color#TRANSPARENT} otherwise.
     */
    @ColorInt
    public static int makeOpaque(@ColorInt int color) {
        // Only 0x00000000 is left as is; other zero-alpha colors such as 0x00FF0000 become fully
        // opaque.
        return color != Color.TRANSPARENT ? ColorUtils
            .setAlphaComponent(color, 0xff) : color;
    }

    @ColorInt
    public static int scaleColorLightness(@ColorInt int color, float multiplier) {
        // Transparent is treated as white before scaling.
        if (color == Color.TRANSPARENT) {
            color = Color.WHITE;
        }
        double[] hslColor = new double[3];
        // The array holds LAB values, so index 0 is lightness; the result carries no alpha from
        // the input.
        ColorUtils.RGBToLAB(Color.red(color), Color.green(color), Color.blue(color),
                hslColor);
        hslColor[0] = hslColor[0] * multiplier;
        return ColorUtils.LABToColor(hslColor[0], hslColor[1], hslColor[2]);
    }

    @ColorInt
    public static int lightenColor(@ColorInt int color, float amount) {
        // Amount is a fraction of full intensity added to each channel and capped at 255, e.g. red
        // 128 with 0.25 becomes 191.
        return Color.argb(Color.alpha(color),
                (int) (255f * Math.min(Color.red(color) / 255f + amount, 1)),
                (int) (255f * Math.min(Color.green(color) / 255f + amount, 1)),
                (int) (255f * Math.min(Color.blue(color) / 255f + amount, 1)));
    }

    /**
     * Returns matrix that can be used with {@link android.graphics.ColorMatrixColorFilter} to
     * draw a grayscale image.
     */
    public static ColorMatrix getGrayscaleColorMatrix() {
        float scaleR = 0.3f;
        float scaleG = 0.59f;
        float scaleB = 0.11f;
        return new ColorMatrix(new float[]{
                scaleR, scaleG, scaleB, 0, 0,
                scaleR, scaleG, scaleB, 0, 0,
                scaleR, scaleG, scaleB, 0, 0,
                0,      0,      0,      1, 0
        });
    }

    /**
     * Returns {@link android.graphics.ColorMatrixColorFilter} that can be used to preprocess
     * bitmap colors.
     *
     * @param grayscaleEnabled Whether to enable grayscale.
     * @param contrast         Whether to invert the colors.
     * @return Color matrix color filter or null if neither option is enabled.
     */
    public static ColorFilter createColorModeFilter(boolean grayscaleEnabled, boolean contrast) {
        ColorMatrix colorMatrix;
        if (!grayscaleEnabled && !contrast) {
            return null;
        } else if (grayscaleEnabled && contrast) {
            // Grayscale followed by inversion, each channel becoming 255 minus the weighted grey;
            // alpha passes through.
            colorMatrix = new ColorMatrix(new float[]{
                    -0.3f, -0.59f, -0.11f, 0, 255f,
                    -0.3f,-0.59f, -0.11f, 0, 255f,
                    -0.3f,-0.59f, -0.11f, 0, 255f,
                    0, 0, 0, 1, 0
            });
        } else if (contrast) {
            colorMatrix = new ColorMatrix(new float[]{
                    -1, 0, 0, 0, 255,
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0
            });
        } else {
            colorMatrix = getGrayscaleColorMatrix();
        }

        return new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * Returns twice the sum of the padding for the given width and the given stroke width.
     */
    public static final float computeAnnotationExtent(float nominalWidth, float actualStrokeWidth) {
        // Padding never uses a width below 1 for its second term, e.g. nominal 2 and stroke 2 give
        // padding 4 and extent 12.
        float padding = (nominalWidth / 2) + (1.5f * Math.max(nominalWidth, 1));
        float shapeWidth = 2 * (padding + actualStrokeWidth);
        return shapeWidth;
    }

    /**
     * @param quadAnnotation            The {@link QuadAnnotation} to update the parameters of.
     * @param annotationConfigurationRegistry The {@link AnnotationPropertyManager} to read the
     *                                  configuration options from.
     */
    public static final void updateFollowingConfiguration(QuadAnnotation quadAnnotation,
                                                    AnnotationPropertyManager annotationConfigurationRegistry,
                                                    Size pageSize, @Nullable TextPaint paint) {
        // The free text resizing properties apply to every non-callout kind handled here.
        ResizingProperties config = annotationConfigurationRegistry.get(AnnotationType.FREETEXT,
                CompleteProperties.class);

        ScaleMode horizontalScaleMode = ScaleMode.FIXED;
        ScaleMode verticalScaleMode = horizontalScaleMode;
        if (quadAnnotation.getKind() == Kind.FREE_TEXT_CALLOUT) {
            // Callouts always scale in both directions.
            horizontalScaleMode = ScaleMode.SCALE;
            verticalScaleMode = ScaleMode.SCALE;
        } else if (config != null) {
            horizontalScaleMode = config.isHorizontalResizingEnabled() ? ScaleMode.SCALE : ScaleMode.FIXED;
            verticalScaleMode = config.isVerticalResizingEnabled() ? ScaleMode.SCALE : ScaleMode.FIXED;
        }

        // Resizing must run before the callout is positioned, because positionCallOut reads the
        // new bounding box.
        resizeAnnotationToFitText(quadAnnotation, pageSize, horizontalScaleMode, verticalScaleMode, paint);
        if (quadAnnotation.getKind() == Kind.FREE_TEXT_CALLOUT)  {
            positionCallOut(quadAnnotation);
        }
    }

    /**
     * Set/update annotation bounding box based on amount and position of given text.
     *
     * @param widthScaleMode  {@link ScaleMode#SCALE} to only resize the annotation if the text no longer
     *                        fits. {@link ScaleMode#FIXED} to never resize horizontally.
     * @param heightScaleMode Same as {@code widthScaleMode}, only for the Y axis.
     * @param maximumSize     Layout is limited to the given [width, height] in points (1/72 inch).
     * @param textPaint       {@link TextPaint} to use when measuring text. If not set create and use
     *                        own {@link TextPaint}.
     */
    public static final void resizeAnnotationToFitText(QuadAnnotation quadAnnotation,
                                                 Size maximumSize,
                                                 ScaleMode widthScaleMode,
                                                 ScaleMode heightScaleMode,
                                                 @Nullable TextPaint textPaint) {
        // With both axes fixed the box is left exactly as it is.
        if (widthScaleMode == ScaleMode.FIXED && heightScaleMode == ScaleMode.FIXED) {
            // Nothing to do.
            return;
        }

        EdgeInsets textInsets = quadAnnotation.getTextInsets();
        RectF boundingBox = quadAnnotation.getBoundingBox();

        // Create dummy paint class with annotation text attributes when no paint instance is available.
        TextPaint paint = textPaint;
        if (paint == null) {
            paint = new TextPaint();

            String fontName = quadAnnotation.getFontName();
            if (fontName != null) {
                SystemFontManager fontManager = ServiceLocator.getSystemFontManager();
                CustomFont font = fontManager.getFontByName(fontName);
                if (font != null) {
                    paint.setTypeface(font.getTypeface());
                }
            }
            paint.setTextSize(quadAnnotation.getTextSize());
        }

        // Border widths below 1 are treated as 1, e.g. border 0 or 0.5 gives padding 1.5.
        float padding = Math.max(quadAnnotation.getBorderWidth(), 1) * 1.5f;

        // Get a `TextLayout` with the size of the available text space based on the given `ScaleMode`
        // and target the `textTargetWidth` to it.
        float textTargetWidth;
        // A fixed width lays text out inside the current box minus one border width, while a
        // dynamic width uses the page limit minus two.
        if (widthScaleMode == ScaleMode.FIXED) {
            // Fixed layout width.
            textTargetWidth = boundingBox.width() - textInsets.left - textInsets.right
                    - 2 * padding - quadAnnotation.getBorderWidth();
        } else {
            // Dynamic layout width.
            textTargetWidth = maximumSize.width - textInsets.left - textInsets.right
                    - 2 * padding - 2 * quadAnnotation.getBorderWidth();
        }

        Layout layout;
        // Use new API to calculate dynamic layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The width is clamped to at least 1 so layout still works when insets and padding
            // exceed the available width.
            DynamicLayout.Builder builder = DynamicLayout.Builder.obtain(
                    Objects.requireNonNull(quadAnnotation.getContents()),
                    paint,
                    Math.max(1, (int) textTargetWidth));
            layout = builder
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setTextDirection(TextDirectionHeuristics.LTR)
                    .setLineSpacing(0, 1)
                    .setIncludePad(false)
                    .setUseLineSpacingFromFallbacks(true)
                    .setBreakStrategy(0)
                    .setHyphenationFrequency(1)
                    .setJustificationMode(0)
                    .setEllipsize(null)
                    .build();
        } else {
            //noinspection deprecation
            layout = new StaticLayout(quadAnnotation.getContents(),
                    paint,
                    Math.max(1, (int) textTargetWidth),
                    Layout.Alignment.ALIGN_NORMAL,
                    1,
                    0,
                    false);
        }

        // Use the maximum layout width and height to calculate the target rect w/h.

        int height = layout.getLineBottom(layout.getLineCount() - 1) - layout.getLineTop(0);
        float width = layout.getLineRight(0) - layout.getLineLeft(0);
        for (int i = 1, ii = layout.getLineCount(); i < ii; i++) {
            width = Math.max(width, layout.getLineRight(i) - layout.getLineLeft(i));
        }
        // Adds back everything subtracted before layout, e.g. insets 0, border 1 and padding 1.5
        // add 5 to the text width.
        float textWidth = textInsets.left + textInsets.right + width + 2 * padding + 2 * quadAnnotation.getBorderWidth();
        float textHeight = textInsets.top + textInsets.bottom + height + 2 * padding + quadAnnotation.getBorderWidth();

        // Now that we have the minimum target width and height. We need to align it
        // with respect to the available space. So update the bounding box of the annotation.
        float targetWidth = textWidth;
        switch (widthScaleMode) {
            case FIXED:
                targetWidth = boundingBox.width();
                break;
            case SCALE:
                targetWidth = Math.max(textWidth, boundingBox.width());
                break;
        }
        targetWidth = Math.min(maximumSize.width, targetWidth);

        float targetHeight = textHeight;
        switch (heightScaleMode) {
            case FIXED:
                // Heights use abs because bounding boxes here keep top above bottom and so have
                // negative height.
                targetHeight = Math.abs(boundingBox.height());
                break;
            case SCALE:
                targetHeight = Math.max(textHeight, Math.abs(boundingBox.height()));
                break;
        }
        targetHeight = Math.min(maximumSize.height, targetHeight);

        if (quadAnnotation.getKind() == Kind.FREE_TEXT_CALLOUT) {
            // Free text callout boxes should keep the left or right side aligned to the boundingBox.
            RectF dc = new RectF();

            // A box that would pass the page width keeps its right edge and grows to the left
            // instead.
            if (boundingBox.left + targetWidth > maximumSize.width) {
                dc.right = boundingBox.right;
                dc.left = dc.right - targetWidth;
            } else {
                dc.left = boundingBox.left;
                dc.right = dc.left + targetWidth;
            }
            dc.top = boundingBox.top;
            // Bottom is top minus height since y grows upwards.
            dc.bottom = dc.top - targetHeight;

            quadAnnotation.setBoundingBox(dc);
        } else {
            // The bounding box is read back below because the rotation adjustment can change it
            // from the content size.
            quadAnnotation.getInternal()
                    .setContentSize(new RectF(0, 0, targetWidth, targetHeight), false);
            quadAnnotation.getInternal().adjustBoundsForRotation(1);

            // Don't let the bounding box run off the right side.
            @SuppressWarnings("ConstantConditions") RectF quadAnnotationBoundingBox = quadAnnotation.getBoundingBox();
            float originX, opposingOriginX;
            if (boundingBox.left + quadAnnotationBoundingBox.width() > maximumSize.width) {
                // The bounding box would run off the right side, so start it left.
                originX = boundingBox.right - quadAnnotationBoundingBox.width();
                opposingOriginX = boundingBox.right;
            } else {
                originX = boundingBox.left;
                opposingOriginX = originX + quadAnnotationBoundingBox.width();
            }

            // Don't let the bounding box run off the top.
            float originY, opposingOriginY;
            // When the box would drop below y = 0 its bottom is pinned at 0 and the top raised to
            // match.
            if (boundingBox.top - Math.abs(quadAnnotationBoundingBox.height()) < 0) {
                originY = Math.abs(quadAnnotationBoundingBox.height());
                opposingOriginY = 0;
            } else {
                originY = boundingBox.top;
                opposingOriginY = originY + quadAnnotationBoundingBox.height();
            }

            // Apply final bounding box.
            RectF dc = new RectF(originX, originY, opposingOriginX, opposingOriginY);

            // But don't let the bounding box run off the left side.
            if (dc.left < 0) {
                // Shifts the whole box right, keeping its width, so the left edge lands on 0.
                float delta = -dc.left;
                dc.left += delta;
                dc.right += delta;
            }

            quadAnnotation.setBoundingBox(dc);
        }
    }

    /**
     * Calculates a suitable padding to be used when stretching the annotation to fit its text.
     * Ensures the padding is not below a minimum threshold to be wrapping the text.
     */
    public static final float getTextPadding(QuadAnnotation freeTextAnnotation) {
        // Example: border 2 gives 1.5 * 2 + 1 = 4; border 0 gives 1.5.
        float minimumSafeRange = Math.max(freeTextAnnotation.getBorderWidth(), 1);
        float padding = (1.5f * minimumSafeRange) + (freeTextAnnotation.getBorderWidth() / 2);
        return padding;
    }

    /** Moves the callout points so that they surround the annotation's text box.
     * The first point is the anchor point. If there are three points, the second is the knee point
     * and the third is the cap point; otherwise the second is the cap point.*/
    public static final void positionCallOut(QuadAnnotation annotation) {
        // A non-empty list needs at least two points; exactly three means anchor, knee and cap.
        List<PointF> points = annotation.getCallOutPoints();
        if (points.isEmpty()) {
            return;
        }

        // Calculate current bounding box.
        RectF boundingBox = annotation.getBoundingBox();
        EdgeInsets textInsets = annotation.getTextInsets();
        // The text box sits inside the insets, with top above bottom.
        RectF textBox = new RectF(
                boundingBox.left + textInsets.left,
                boundingBox.top - textInsets.top,
                boundingBox.right - textInsets.right,
                boundingBox.bottom + textInsets.bottom
        );

        PointF textBoxCenter = getRectCenter(textBox);
        PointF anchorPoint = points.get(0);
        PointF kneePoint = null;
        PointF capPoint;

        if (points.size() == 3) {
            kneePoint = points.get(1);
            capPoint = points.get(2);
        } else {
            capPoint = points.get(1);
        }

        // Place knee & cap points on the side of the text box that faces the anchor point.
        // Calculate the angle from the box center towards the anchor point.
        double textAngleDeg = Math.toDegrees(Math.atan2(anchorPoint.y - textBoxCenter.y, anchorPoint.x - textBoxCenter.x));
        // Normalize to [0; 360] range.
        textAngleDeg = (textAngleDeg + 360) % 360;

        if (textAngleDeg > 45 && textAngleDeg <= 135) {
            // Knee caps above text.
            capPoint.set(textBoxCenter.x, textBox.top);
            if (kneePoint != null) {
                // The knee sits halfway between cap and anchor on the vertical axis, e.g. cap y
                // 100 and anchor y 200 give knee y 150.
                kneePoint.set(capPoint.x, capPoint.y - (capPoint.y - anchorPoint.y) / 2);
            }
        } else if (textAngleDeg > 135 && textAngleDeg <= 225) {
            // Knee caps left of text.
            capPoint.set(textBox.left, textBoxCenter.y);
            if (kneePoint != null) {
                // The knee sits halfway between cap and anchor on the horizontal axis, level with
                // the cap.
                kneePoint.set(capPoint.x - (capPoint.x - anchorPoint.x) / 2, capPoint.y);
            }
        } else if (textAngleDeg > 225 && textAngleDeg <= 315) {
            // Knee caps below text.
            capPoint.set(textBoxCenter.x, textBox.bottom);
            if (kneePoint != null) {
                kneePoint.set(capPoint.x, capPoint.y - (capPoint.y - anchorPoint.y) / 2);
            }
        } else {
            // Knee caps right of text.
            capPoint.set(textBox.right, textBoxCenter.y);
            if (kneePoint != null) {
                kneePoint.set(capPoint.x - (capPoint.x - anchorPoint.x) / 2, capPoint.y);
            }
        }

        // This padding will ensure the arrow is clear of the text bounding box by this amount.
        float padding = 15;
        // Each inset grows just enough to keep the anchor paddingStroke inside the new box; e.g.
        // border 2 gives 18, and anchor y 300 with top 250 gives a top inset of 68.
        float paddingStroke = padding + 1.5f * annotation.getBorderWidth();
        float paddingTop = Math.max(anchorPoint.y + paddingStroke - textBox.top, 0);
        float paddingLeft = Math.max(textBox.left - (anchorPoint.x - paddingStroke), 0);
        float paddingBottom = Math.max(textBox.bottom - (anchorPoint.y - paddingStroke), 0);
        float paddingRight = Math.max(anchorPoint.x + paddingStroke - textBox.right, 0);

        EdgeInsets stroke = new EdgeInsets(paddingTop, paddingLeft, paddingBottom, paddingRight);

        // Set the new bounding box and the padding derived above.
        textBox.bottom -= stroke.bottom;
        textBox.top += stroke.top;
        textBox.left -= stroke.left;
        textBox.right += stroke.right;

        annotation.setBoundingBox(textBox);
        annotation.getInternal().setEdgeInsets(stroke);
        // The points were changed in place; setting them back stores the new positions on the
        // annotation.
        annotation.setCallOutPoints(points);
    }

    public static <T> ArrayList<T> wrapInList(T value) {
        // A null value gives null, not an empty list.
        if (value == null) {
            return null;
        }
        final ArrayList<T> arrayList = new ArrayList<>(1);
        arrayList.add(value);
        return arrayList;
    }

    public static <T> ArrayList<T> toArrayList(List<T> list) {
        if (list == null) { return null; }
        // An existing ArrayList is returned as the same instance, so changes through the result
        // reach the caller's list.
        if (list instanceof ArrayList) {
            return (ArrayList<T>)list;
        }
        return new ArrayList<T>(list);
    }

    public static <T> HashSet<T> toHashSet(Set<T> list) {
        if (list == null) { return null; }
        // An existing HashSet is returned as the same instance rather than copied.
        if (list instanceof HashSet) {
            return (HashSet<T>)list;
        }
        return new HashSet<T>(list);
    }

    public static <K, V> HashMap<K, V> toHashMap(Map<K, V> list) {
        if (list == null) { return null; }
        // An existing HashMap is returned as the same instance rather than copied.
        if (list instanceof HashMap) {
            return (HashMap<K, V>)list;
        }
        return new HashMap<K, V>(list);
    }

    public static <T> T getItemOrNull(List<T> list, int position) {
        if (list == null) { return null; }
        // Positions at or past the end give null.
        if (list.size() <= position) { return null; }
        return list.get(position);
    }

    public static List<Integer> toIntegerList(int[] array) {
        if (array == null) { return null; }
        final ArrayList<Integer> list = new ArrayList<>(array.length);
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }

    public static <T extends Enum<T>> void setEnumMember(EnumSet<T> set, T member, boolean value) {
        if (value) {
            if (!set.contains(member)) {
                set.add(member);
            }
        } else {
            if (set.contains(member)) {
                set.remove(member);
            }
        }
    }

    /**
     * Parses the file name from the end of the URI's last path segment.
     *
     * @param uri The URI to parse the file name from.
     * @return The file name or null of it can't be determined.
     */
    @Nullable
    public static String getFileNameFromUri(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        // Return null if the last path segment or the resulting name is empty.
        if (TextUtils.isEmpty(lastPathSegment)) {
            return null;
        }
        String name = getFileNameWithoutExtension(lastPathSegment);
        // A segment such as "x/" can reduce to an empty name, which also yields null.
        return TextUtils.isEmpty(name) ? null : name;
    }

    public static String getFileNameWithoutExtension(String filePath) {
        String fileName = new File(filePath).getName();
        final int idx = fileName.lastIndexOf('.');
        // A dot at index 0 is not treated as an extension, so ".hidden" stays whole, while
        // "a.tar.gz" becomes "a.tar".
        if (idx >= 1) {
            return fileName.substring(0, idx);
        }
        return fileName;
    }

    public static EnumSet<AnnotationType> getEnabledAnnotationTypes(PdfConfiguration config) {
        // Copied so that adding REDACT never changes the configuration's own list.
        ArrayList<AnnotationType> enabledAnnotationTypes = new ArrayList<>(config.getEnabledAnnotationTypes());
        if (!ServiceLocator.getFileHelper().isRedactionRestricted()) {
            enabledAnnotationTypes.add(AnnotationType.REDACT);
        }
        // EnumSet.copyOf throws on an empty collection that is not an EnumSet, hence the separate
        // empty case.
        return enabledAnnotationTypes.isEmpty()
                ? EnumSet.noneOf(AnnotationType.class) : EnumSet.copyOf(enabledAnnotationTypes);
    }

    /**
     * Returns the size of the given document source.
     */
    public static long getSourceSize(@NonNull DocumentSource source) {
        if (source.isFileSource()) {
            File file = new File(source.getFileUri().getPath());
            // File.length() returns 0 for a file that does not exist.
            return file.length();
        } else {
            return source.getDataProvider().getSize();
        }
    }

    public static long writeDataSourceToStream(@NonNull DocumentDataProvider dataProvider, OutputStream outputStream)
            throws IOException {
        long totalWritten = 0;
        long size = dataProvider.getSize();
        while (totalWritten < size) {
            // Chunks are at most 65535 bytes, e.g. a size of 100000 is read as 65535 and then
            // 34465.
            int bytes = (int) Math.min(65535, size - totalWritten);
            byte[] buffer = dataProvider.read(bytes, totalWritten);
            outputStream.write(buffer, 0, bytes);
            totalWritten += bytes;
        }
        // Returns the provider's reported size rather than a separate count of written bytes.
        return size;
    }

    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[65535];
        long totalWritten = 0;
        while (true) {
            int read = input.read(buffer);
            // Only -1 ends the copy; a read of 0 just loops again.
            if (read < 0) {
                break;
            }
            output.write(buffer, 0, read);
            totalWritten += read;
        }
        return totalWritten;
    }

    public static byte[] readStreamBytes(@NonNull InputStream input) throws IOException {
        // The 100 KiB capacity is only an initial size; the output grows as needed.
        ByteArrayOutputStream output = new ByteArrayOutputStream(100 * 1024);
        byte[] buffer = new byte[65535];

        while (true) {
            int read = input.read(buffer);
            if (read < 0) {
                break;
            }
            output.write(buffer, 0, read);
        }
        return output.toByteArray();
    }

    /* Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     */
    @Nullable
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;

        // DocumentProvider
        boolean isFile = "file".equalsIgnoreCase(uri.getScheme());

        // File URIs return before the permission check, so they need no storage permission.
        if (isFile) {
            return uri.getPath();
        }

        // Check if we're allowed to read external storage and if not we return a null path.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        boolean isDocumentUri = DocumentsContract.isDocumentUri(context, uri);

        if (isDocumentUri) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");

                // Only the primary volume is mapped to a path; other volumes fall through to the
                // generic content lookup.
                if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");

                // A "raw:" document id already carries the file path after the colon.
                if (split.length == 2 && "raw".equalsIgnoreCase(split[0])) {
                    path = split[1];
                } else {
                    // A non-numeric id makes parseLong throw NumberFormatException, which is an
                    // IllegalArgumentException and is caught here.
                    try {
                        final String id = DocumentsContract.getDocumentId(uri);
                        final Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long
                                        .parseLong(id));
                        path = getDataColumn(context, contentUri, null, null);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                Uri contentUri = null;

                switch (type) {
                    case "image":
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "video":
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "audio":
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                }

                final String selection = "_id=?";
                // The part after the colon is the row id in the chosen media collection.
                final String[] selectionArgs = new String[]{split[1]};

                if (contentUri != null) {
                    try {
                        path = getDataColumn(context, contentUri, selection, selectionArgs);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
        }

        // MediaStore (and general)
        if (path == null && "content".equalsIgnoreCase(uri.getScheme())) {
            try {
                path = getDataColumn(context, uri, null, null);
            } catch (IllegalArgumentException ignored) {}
        }

        if (path != null) {
            File file = new File(path);

            // A file is only used directly if its content can be read and it is writable.
            boolean readable = false;
            // Reading one byte means an empty file also counts as unusable, so it goes through the
            // content resolver.
            try (FileInputStream stream = new FileInputStream(file)) {
                readable = stream.read() != -1 && file.canWrite();
            } catch (IOException ignored) {
                // Ignored.
            }

            if (!readable) {
                // If we can't use the file, we return a null path so that we're using the
                // content provider access.
                path = null;
            }
        }
        return path;
    }

    /**
     * Opens the given URI, using its file path if possible and the content resolver otherwise.
     */
    public static InputStream openInputStream(Context context, Uri uri) throws IOException {
        String path = getPathFromUri(context, uri);
        InputStream stream = null;
        if (path != null) {
            // A path that cannot be opened falls back to the content resolver instead of failing.
            try {
                stream = new BufferedInputStream(new FileInputStream(path));
            } catch (FileNotFoundException ignored) {
            }
        }
        if (stream == null) {
            stream = context.getContentResolver().openInputStream(uri);
        }
        // The content resolver may return null, which is turned into an IOException.
        if (stream == null) {
            throw new IOException("Could not open input stream for " + uri);
        }
        return stream;
    }

    @Nullable
    public static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) throws IllegalArgumentException {
        final String column = "_data";
        final String[] projection = {column};

        try (Cursor cursor = context.getContentResolver().query(
                uri, projection, selection, selectionArgs, null)) {
            // The query may return a null cursor; an empty result gives null.
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException when the provider has no _data column, which
                // callers catch.
                final int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        }

        return null;
    }

    public static File extractAssetsToDirectory(Context context, String assetSrcPath, String assetTargetPath) throws IOException {
        // Get the list of assets within the asset source path.
        String[] entries = context.getAssets().list(assetSrcPath);

        // Bail out if no entries are inside the source path.
        if (entries.length == 0) {
            throw new FileNotFoundException(String.format("Source assets directory \"%s\" must not be empty.",
                    assetSrcPath));
        }

        // Check or create target path.
        File targetPath = new File(context.getFilesDir(), assetTargetPath);
        targetPath.mkdirs();

        // Version tag used to update assets.
        final int version = 106570;

        // Look for the version file.
        File versionFile = new File(targetPath, "version");
        Integer oldVersion = null;
        if (versionFile.exists()) {
            // Read current version code.
            try (RandomAccessFile raf = new RandomAccessFile(versionFile, "r")) {
                // The version file holds one 4-byte int as written by writeInt.
                oldVersion = raf.readInt();
            }
        }

        // Check if we need to update the version file.
        boolean versionChanged = oldVersion == null || version != oldVersion;
        if (versionChanged) {
            // On first run oldVersion is set to version, so only missing entries are copied; after
            // a version change the old value is kept and everything is recopied.
            if (oldVersion == null) {
                oldVersion = version;
            }
        }

        // Now try to copy all asset entries.
        for (String entry : entries) {
            File entryAssetFile = new File(assetSrcPath, entry);
            File entryTargetFile = new File(targetPath, entry);

            if (!entryTargetFile.exists() || oldVersion != version) {
                try (InputStream assetStream = context.getAssets().open(entryAssetFile.getPath());
                     FileOutputStream targetStream = new FileOutputStream(entryTargetFile)) {
                    copyStream(assetStream, targetStream);
                } catch (IOException e) {
                    // A partly written entry would count as present on the next call.
                    entryTargetFile.delete();
                    throw e;
                }
            }
        }

        // The version file is written only once every entry has been copied.
        if (versionChanged) {
            RandomAccessFile raf = new RandomAccessFile(versionFile, "rw");
            raf.writeInt(version);
            raf.close();
        }

        return targetPath;
    }

    /**
     * Creates a temp file with the given extension in the cache directory.
     *
     * @param context   The {@link Context} for getting the cache directory
     * @param name      The extension for the temp file, with or without leading dot.
     * @return The path of the new temp file or null.
     */
    @Nullable
    public static String createTempFilePath(Context context, String name) {
        String extension = name;

        // "pdf" and ".pdf" both become the suffix ".pdf".
        if (extension.startsWith(".")) {
            extension = extension.substring(1);
        }
        extension = "." + extension;

        String prefix = "pspdf";

        File temporaryFile;
        try {
            File cache = getCacheDirectory(context);
            // The prefix meets createTempFile's minimum of three characters.
            temporaryFile = File.createTempFile(prefix, extension, cache);
            return temporaryFile.getAbsolutePath();
        } catch (IOException e) {
            PdfLog.e("PSPDFKit", e, "Failed to create temporary file.");
            return null;
        }
    }

    public static boolean isTablet(Context context) {
        // 600 dp smallest width counts as a tablet, as does any device DeviceUtils does not class
        // as a phone.
        return getSmallestScreenWidthDp(context) >= 600 || DeviceUtils.isTablet(context);
    }

    static float getSmallestScreenWidthDp(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (windowManager != null) {
            // Real metrics include system bar areas, and taking the smaller side makes the result
            // independent of orientation.
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            // Without a window manager the width is 0, so only the phone check decides isTablet.
            return 0f;
        }
        // Example: 1080x1920 pixels at density 3 gives 360x640 dp, so 360.
        final float widthDp = metrics.widthPixels / metrics.density;
        final float heightDp = metrics.heightPixels / metrics.density;
        return Math.min(widthDp, heightDp);
    }

    public static void setFragmentListener(Context context, ListenerFragment.Listener listener) {
        ListenerFragment fragment = getFragmentFromContext(context);
        if (fragment != null) {
            fragment.setListener(listener);
        }
    }

    public static ListenerFragment.Listener replaceFragmentListener(Context context, ListenerFragment.Listener l) {
        ListenerFragment fragment = getFragmentFromContext(context);
        if (fragment != null) {
            ListenerFragment.Listener previous = fragment.getListener();
            // A null listener leaves the current one in place; the previous listener is returned
            // either way.
            if (l != null) {
                fragment.setListener(l);
            }
            return previous;
        }
        return null;
    }

    @NonNull
    public static com.pspdfkit.configuration.rendering.PageRenderConfiguration buildFormConfiguration(
        @NonNull com.pspdfkit.configuration.PdfConfiguration config,
        @NonNull PdfDocument document) {
        com.pspdfkit.configuration.rendering.PageRenderConfiguration.Builder formConfigurationBuilder = new com.pspdfkit.configuration.rendering.PageRenderConfiguration.Builder();
        formConfigurationBuilder.setPaperColor(config.getPaperColor());
        // Both form colors turn transparent when form editing is disabled for this document.
        formConfigurationBuilder.setFormHighlightColor(!ServiceLocator.getFileHelper().isFormEditingEnabled(config, document)
                ? Color.TRANSPARENT : getFormThemeConfiguration().highlightColor);
        formConfigurationBuilder.setFormRequiredFieldBorderColor(ServiceLocator.getFileHelper().isFormEditingEnabled(config, document)
                ? getFormThemeConfiguration().requiredTextBorderColor : Color.TRANSPARENT);
        formConfigurationBuilder.setToGrayscale(config.isToGrayscale());
        formConfigurationBuilder.setInvertColors(config.isInvertColors());

        // Apply the form selection color only if one is available.
        @ColorInt Integer selectionColor = getFormSelectionColor();
        // A null selection color leaves the builder's own default in place.
        if (selectionColor != null) {
            formConfigurationBuilder.setFormItemHighlightColor(selectionColor);
        }
        return formConfigurationBuilder.build();
    }

    /**
     * Helper for creating a new Map by providing entries and their values.
     *
     * @param entries Map entries for creating the new immutable map.
     * @return Immutable Map constructed from the given entries.
     */
    @SuppressWarnings("WeakerAccess")
    @SafeVarargs
    public static <K, V> Map<K, V> mapOfEntries(@NonNull MapEntry<K, V>... entries) {
        final HashMap<K, V> map = new HashMap<>(entries.length);
        for (MapEntry<K,V> entry : entries) {
            // For duplicate keys the last entry wins.
            map.put(entry.key, entry.value);
        }
        return Collections.unmodifiableMap(map);
    }

    /**
     * Returns a list of entries or a empty list (if list is null).
     *
     * @param list A reference to a list which can be null to get a empty list.
     * @param <T> Type of the elements inside the list.
     * @return empty list if the provided list is null else the provided list.
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static <T> List<T> orEmptyList(@Nullable List<T> list) {
        // The empty list returned for null cannot be modified.
        return list == null ? Collections.<T>emptyList() : list;
    }

    public static int getMaxBitmapSize(int preferredSize, int maxTextureSize, Rect bounds) {
        // -1 and values of 30000 or more are not used as a limit; e.g. preferred 5000 with a max
        // of 8192 gives 5000.
        if (maxTextureSize != -1 && maxTextureSize < 30000) {
            return Math.min(preferredSize, maxTextureSize);
        }

        // Large pages may be rendered up to 4096 pixels.
        if (bounds != null && Math.max(bounds.width(), bounds.height()) > 2048) {
            return Math.min(4096, preferredSize);
        }

        return Math.min(2048, preferredSize);
    }

    public static int getClampedBitmapSize(int preferredSize, int maxTextureSize, Rect bounds) {
        if (maxTextureSize != -1 && maxTextureSize < 30000) {
            return Math.min(preferredSize, maxTextureSize);
        }

        if (bounds != null && Math.max(bounds.width(), bounds.height()) > 2048) {
            return Math.min(4096, preferredSize);
        }

        return Math.min(2048, preferredSize);
    }

    private static int getSystemUiVisibility2(Activity activity) {
        return activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    public static boolean isFullscreen(Activity activity) {
        // Either hidden status bar or hidden navigation counts as fullscreen.
        return (getSystemUiVisibility2(activity) & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) != 0;
    }

    public static Rect getSystemInsetsRect(Activity activity) {
        final View view = activity.getWindow().getDecorView();
        final Rect systemWindowInsets;
        WindowInsets insets = view.getRootWindowInsets();
        if (insets != null) {
            systemWindowInsets = new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        } else {
            systemWindowInsets = null;
        }

        final Rect systemInsets;
        if (systemWindowInsets != null) {
            systemInsets = systemWindowInsets;
        } else {
            // In the fallback, right and bottom become distances from the view edges, clamped at
            // 0, e.g. width 1080 with frame right 1080 gives 0.
            int screenWidth = view.getWidth();
            int screenHeight = view.getHeight();

            systemInsets = new Rect();
            view.getWindowVisibleDisplayFrame(systemInsets);
            systemInsets.set(systemInsets.left, systemInsets.top,
                    Math.max(0, screenWidth - systemInsets.right),
                    Math.max(0, screenHeight - systemInsets.bottom));
        }
        return systemInsets;
    }

    public static int getStatusBarOffset(Activity activity) {
        // A hidden status bar leaves no top offset.
        return (getSystemUiVisibility2(activity) & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 ?
                getStableInsetTop(activity) : 0;
    }

    public static int getStableInsetTop(Activity activity) {
        final Rect systemWindowInsets;
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets != null) {
            systemWindowInsets = new Rect(insets.getStableInsetLeft(), insets.getStableInsetTop(),
                    insets.getStableInsetRight(), insets.getStableInsetBottom());
        } else {
            systemWindowInsets = null;
        }

        final Rect systemInsets;
        if (systemWindowInsets != null) {
            systemInsets = systemWindowInsets;
        } else {
            // Falls back to the system window insets when stable insets are not yet available.
            systemInsets = getSystemInsetsRect(activity);
        }
        return Math.max(0, systemInsets.top);
    }

    public static void saveLayer(Canvas canvas, float x1, float y1, float x2, float y2, Paint paint) {
        canvas.saveLayer(x1, y1, x2, y2, paint);
    }

    @Nullable
    public static ListenerFragment getFragmentFromContext(@NonNull Context context) {
        Activity activity = DimensionUtils.getActivity(context);
        if (activity != null) {
            return ServiceLocator.getAnalyticsTracker().findFragment(activity, ListenerFragment.class);
        }
        return null;
    }

    /**
     * Checks that the theme of the given context disables the window action bar and defines
     * the primary, primary dark and accent colors.
     */
    @SuppressLint("PrivateResource")
    public static void validateTheme(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
        // The defaults make the check fail when a theme leaves either attribute unset.
        boolean windowActionBar = attributes.getBoolean(R.styleable.AppCompatTheme_windowActionBar, true);
        boolean windowNoTitle = attributes.getBoolean(R.styleable.AppCompatTheme_windowNoTitle, false);
        if (windowActionBar || !windowNoTitle) {
            throw new InvalidThemeException("The theme used by the provided context does not disable the decor window action bar. Please use a theme that sets 'windowActionBar' to false and 'windowNoTitle' to true (e.g. Theme.AppCompat.NoActionBar) or define those values in your custom theme and apply it to the context.");
        }
        if (!attributes.hasValue(R.styleable.AppCompatTheme_colorPrimary)
                || !attributes.hasValue(R.styleable.AppCompatTheme_colorPrimaryDark)
                || !attributes.hasValue(R.styleable.AppCompatTheme_colorAccent)) {
            throw new InvalidThemeException("The theme used by the provided context does not specify values for theme color attributes. Please use a Theme.AppCompat.NoActionBar theme and define your colors for the colorPrimary, colorPrimaryDark, and colorAccent attributes.");
        }
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Initializes the annotation and form theme configurations from the given context.
     *
     * @param context The context holding the theme.
     */
    public static void initThemeConfigurations(Context context) {
        AppUtils.annotationThemeConfiguration = new AnnotationThemeConfiguration(context);
        AppUtils.formThemeConfiguration= new FormSelectionStyle(context);
    }

    public static AnnotationThemeConfiguration getAnnotationThemeConfiguration() {
        //noinspection ConstantConditions
        if (AppUtils.annotationThemeConfiguration == null) {
            throw new PSPDFKitException("Make sure to call ConfigurationUtils#parseThemeConfigurations() before calling getAnnotationThemeConfiguration()");
        }
        return AppUtils.annotationThemeConfiguration;
    }

    public static FormSelectionStyle getFormThemeConfiguration() {
        //noinspection ConstantConditions
        if (AppUtils.formThemeConfiguration == null) {
            throw new PSPDFKitException("Make sure to call ConfigurationUtils#parseThemeConfigurations() before calling getFormSelectionThemeConfiguration()");
        }
        return AppUtils.formThemeConfiguration;
    }

    /**
     * Returns whether Espresso is on the classpath.
     */
    public static synchronized boolean isEspressoRunning() {
        // Detect and cache espresso.
        if (espressoDetected == null) {
            // Synchronized, so the class lookup runs at most once and later calls read the cached
            // result.
            boolean detected = false;
            try {
                Class.forName("androidx.test.espresso.Espresso");
                detected = true;
            } catch (ClassNotFoundException e) {
                // Espresso is not on the classpath.
            }
            espressoDetected = new AtomicBoolean(detected);
        }
        return espressoDetected.get();
    }

    /**
     * Returns the caching directory used internally and for application cache.
     *
     * @param context Context used for file caching.
     * @return A handle to the cache directory.
     */
    public static File getCacheDirectory(Context context) {
        final File file = new File(context.getCacheDir(), "pspdfkit");
        // The mkdirs result is not checked, so the directory may still be missing.
        file.mkdirs();
        return file;
    }

    /**
     * Returns the caching directory used internally and for application cache.
     *
     * @param context Context used for file caching.
     * @return A handle to the cache directory.
     * @throws IOException If the directory doesn't exist and can't be created.
     */
    public static File requireCacheDirectory(Context context) throws IOException {
        final File file = new File(context.getCacheDir(), "pspdfkit");
        // exists is checked first because mkdirs returns false for a directory that is already
        // there.
        if (!file.exists() && !file.mkdirs()) {
            throw new IOException("Failed to create PSPDFKit cache directory.");
        }
        return file;
    }

    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                // Every Throwable from close, including Errors, is swallowed.
                closeable.close();
            } catch (java.lang.Throwable ignored) {}
        }
    }

    public static final void postToUiThread(@NonNull final Function0<Unit> runnable) {
        ServiceLocator.getThreadUtils().runOnMainThread(new InvokeRunnable(runnable));
    }
}
