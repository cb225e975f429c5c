/*
 * Draws a file-type icon with a short text badge in its lower-right corner. All three constructors
 * go through setup, which picks the icon from a numeric type code and shortens the label. Setup
 * also measures the label and fixes the intrinsic size once. The codes are those MimeTypes
 * produces; 0 or any unknown code gives the blank icon. draw reuses those cached sizes, and the
 * alpha from setAlpha applies to both icon and badge.
 */
package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.obroto.huddle.R;
import com.obroto.huddle.core.MimeTypes;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.NotificationItem;

public class FileTypeIconDrawable extends Drawable {
    /**
     * Padding is in raw pixels and not scaled by density, unlike the label's text size.
     */
    private int padding;
    private int iconWidth, iconHeight;
    private int intrinsicWidth, intrinsicHeight;
    private int labelWidth, labelHeight;
    private Drawable icon;
    private String label;
    private int alpha = 255;
    private Paint paint;
    private RectF bounds;

    /**
     * Uses the message's code directly as the type code, with no MIME lookup, and its display
     * alias as the label.
     */
    public FileTypeIconDrawable(Context context, Message message) {
        setup(context, message.getCode(), message.getDisplayAlias());
    }

    public FileTypeIconDrawable(Context context, int code, String alias) {
        setup(context, code, alias);
    }

    /**
     * Looks the notification's subtitle up as a MIME type and uses the notification's message as
     * the label.
     */
    public FileTypeIconDrawable(Context context, NotificationItem notification) {
        setup(context, MimeTypes.getFileType(notification.getSubtitle()), notification.getMessage());
    }

    private void setup(Context context, int code, String alias) {
        // alias must be non-null, since trim() is called on it before anything else.
        String trimmedAlias = alias.trim();
        int iconId;

        switch (code) {
            case 12:
                iconId = R.drawable.icon_filetype_audio;
                break;

            case 11:
                iconId = R.drawable.icon_filetype_video;
                break;

            case 1:
                iconId = R.drawable.icon_filetype_image;
                break;

            case 6:
                iconId = R.drawable.icon_filetype_doc;
                break;

            case 7:
                iconId = R.drawable.icon_filetype_pdf;
                break;

            case 9:
                iconId = R.drawable.icon_filetype_presentation;
                break;

            case 8:
                iconId = R.drawable.icon_filetype_sheet;
                break;

            case 10:
                iconId = R.drawable.icon_filetype_zip;
                break;

            case 4:
                iconId = R.drawable.icon_filetype_code;
                break;

            case 2:
                iconId = R.drawable.icon_filetype_text;
                break;

            case 3:
                iconId = R.drawable.icon_filetype_richtext;
                break;

            case 5:
                iconId = R.drawable.icon_filetype_huddlenote;
                break;

            default:
                iconId = R.drawable.icon_filetype_blank;
        }

        label = trimmedAlias;
        bounds = new RectF();

        // Draw label properties
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setDither(true);
        float density = context.getResources().getDisplayMetrics().density;
        // The 9 dp text size is turned into pixels, for example 9 × 2.0 = 18 px.
        paint.setTextSize(9 * density);

        padding = 2;

        // Load corresponding icon
        icon = ContextCompat.getDrawable(context, iconId);

        // Get size of label for later use
        if (label != null) {
            // Labels longer than four characters keep only their first four, so "Quarterly"
            // becomes "Quar" and the badge stays small.
            if (trimmedAlias.length() > 4) {
                trimmedAlias = trimmedAlias.substring(0, 4);
                label = trimmedAlias;
            }

            Rect textBounds = new Rect();
            paint.getTextBounds(trimmedAlias, 0, trimmedAlias.length(), textBounds);

            // The badge is the text bounds plus 10 px across and 8 px down. draw offsets the text
            // 5 px from the left and 4 px up from the bottom to centre it in that margin.
            labelWidth = textBounds.width() + 10;
            labelHeight = textBounds.height() + 8;
        }

        iconWidth = icon.getIntrinsicWidth();
        iconHeight = icon.getIntrinsicHeight();
        // Three paddings are added, so a 48×48 icon gives a 54×54 drawable.
        intrinsicWidth = iconWidth + padding * 3;
        intrinsicHeight = iconHeight + padding * 3;
    }

    /*!
     * \brief Draw the drawable to the canvas
     *
     * \param canvas Canvas to draw to
     */
    @Override
    public void draw(Canvas canvas) {
        icon.setBounds(padding, padding, iconWidth + padding, iconHeight + padding);
        icon.setAlpha(alpha);
        icon.draw(canvas);

        if (label != null) {
            int drawLabelWidth = labelWidth + padding;
            int drawLabelHeight = labelHeight + padding;

            // The badge's right and bottom edges land at the intrinsic size minus two paddings,
            // which is the icon's own right and bottom edge. With width 54, padding 2 and
            // labelWidth 30, drawLabelWidth is 32 and x is 54 − 4 − 32 = 18, so the badge ends at
            // 50.
            int drawLabelX = intrinsicWidth - padding * 2 - drawLabelWidth;
            int drawLabelY = intrinsicHeight - padding * 2 - drawLabelHeight;

            bounds.set(drawLabelX, drawLabelY, drawLabelX + drawLabelWidth, drawLabelY + drawLabelHeight);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(alpha);
            // The white rounded fill is drawn first and the black outline second, both with 3 px
            // corners. setColor resets the paint's alpha, so alpha is reapplied after each colour
            // change.
            canvas.drawRoundRect(bounds, 3, 3, paint);

            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAlpha(alpha);
            canvas.drawRoundRect(bounds, 3, 3, paint);
            // The text is drawn with the paint back in FILL style.
            paint.setStyle(Paint.Style.FILL);
            // The text baseline sits 4 px above the bottom of the label area, leaving room for
            // descenders.
            canvas.drawText(label, drawLabelX + 5, drawLabelY + labelHeight - 4, paint);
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
        // Reports translucent so the drawable is never treated as fully opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int newAlpha) {
        // Compares against the paint's alpha, which matches the field because draw always ends
        // with the paint set back to alpha.
        if (paint.getAlpha() != newAlpha) {
            alpha = newAlpha;
            paint.setAlpha(newAlpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter goes only to the badge paint; the icon drawable is drawn without it.
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }

}
