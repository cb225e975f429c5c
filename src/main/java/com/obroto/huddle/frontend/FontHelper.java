package com.obroto.huddle.frontend;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives free text (comments, descriptions, messages) the app's body font, keeping its style.
 */
public class FontHelper {

    private static final String BODY_FONT_FAMILY = "sans-serif";

    public static void applyFont(TextView textView) {
        Typeface current = textView.getTypeface();
        int style = current == null ? Typeface.NORMAL : current.getStyle();
        textView.setTypeface(Typeface.create(BODY_FONT_FAMILY, style));
    }
}
