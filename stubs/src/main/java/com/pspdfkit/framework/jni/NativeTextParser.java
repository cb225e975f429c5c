// Stand-in for the PDF SDK's native (JNI) NativeTextParser (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import com.pspdfkit.datastructures.Range;
import java.util.List;

public class NativeTextParser {
    public int charIndexAt(PointF pointF, float value) { return 0; }

    public int count() { return 0; }

    public String getTextForRanges(List<Range> list) { return null; }

    public String getTextForRect(RectF rectF) { return null; }

    public String text() { return null; }

    public String textForRange(int value, int value2) { return null; }

    public NativeRectDescriptor textRectAt(PointF pointF, float value) { return null; }

    public NativeTextParser.TextRects textRects() { return null; }

    public List<NativeRectDescriptor> textRectsBoundedByRect(RectF rectF, boolean enabled, boolean enabled2, boolean enabled3) { return null; }

    public NativeTextRange textRectsForRange(int value, int value2) { return null; }

    public List<NativeTextRange> wordsAt(PointF pointF, float value) { return null; }

    public static class TextRects {
        public List<Rect> getRects() { return null; }
    }
}
