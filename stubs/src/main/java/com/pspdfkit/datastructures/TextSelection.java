// Stand-in: the PDF SDK's text selection (outside code that no registry serves).
package com.pspdfkit.datastructures;

import android.graphics.RectF;

import java.util.List;

/**
 * Selected text on one page. The one-letter fields keep the names the callers use.
 */
public final class TextSelection {

    /** The selected text. */
    public final String b;
    /** The index of the page the text is on. */
    public final int c;
    /** The rects of the selected text, in PDF coordinates. */
    public final List<RectF> d;
    /** The selected range of the page text. */
    public final Range range;

    public TextSelection(String text, int pageIndex, List<RectF> rects, Range range) {
        this.b = text;
        this.c = pageIndex;
        this.d = rects;
        this.range = range;
    }

    public static TextSelection create(int value, Range range, List<RectF> list, String stringValue) { return null; }
}
