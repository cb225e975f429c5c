/*
 * Picks the largest preset font size at which the text's bounds stay strictly inside a box. It
 * does this by binary search over an ascending size table, and it changes the paint's text size
 * along the way.
 */
package com.pspdfkit.framework.utilities;

import android.graphics.Paint;
import android.graphics.Rect;

public final class TextFitter {
    private static final float[] TEXT_SIZES = {2.0f, 4.0f, 6.0f, 8.0f, 9.0f, 10.0f, 12.0f, 14.0f, 18.0f, 20.0f, 25.0f, 30.0f, 35.0f, 40.0f, 45.0f, 50.0f, 55.0f, 60.0f, 70.0f, 80.0f, 90.0f, 100.0f, 110.0f, 120.0f, 130.0f, 144.0f};

    public static final float fitTextSize(String text, Paint textPaint, float maxWidth, float maxHeight) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(text, "text");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(textPaint, "textPaint");
        if (maxWidth <= 0.0f) {
            return 0.0f;
        }
        if (maxHeight <= 0.0f) {
            return 0.0f;
        }
        int low = 0;
        // best starts at index 0, so when even 2.0 is too big the result is still 2.0.
        int best = 0;
        Rect rect = new Rect();
        int length = TEXT_SIZES.length - 1;
        int mid = (low + length) / 2;
        // Binary search for the largest size whose bounds stay below both limits.
        while (low <= length) {
            // With 26 sizes the first probe is index 12 (35.0). If that fits, the next probe is
            // index 19 (80.0); if not, it is index 5 (10.0). The paint keeps the last probed size,
            // not the result.
            textPaint.setTextSize(TEXT_SIZES[mid]);
            textPaint.getTextBounds(text, 0, text.length(), rect);
            int width = rect.width();
            int height = rect.height();
            float textWidth = (float) width;
            if (textWidth >= maxWidth || ((float) height) >= maxHeight) {
                length = mid - 1;
                mid = (low + length) / 2;
            } else {
                low = mid + 1;
                best = mid;
                mid = (low + length) / 2;
            }
        }
        return TEXT_SIZES[best];
    }
}
