// Stand-in for the PDF SDK's QuadAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import android.graphics.PointF;
import android.graphics.RectF;
import com.pspdfkit.model.BorderEffect;
import com.pspdfkit.utils.EdgeInsets;
import java.util.ArrayList;
import java.util.List;

public class QuadAnnotation extends Annotation {
    public QuadAnnotation(int value, RectF rectF, String stringValue) {
    }

    public int getBorderWidth() { return 0; }

    public List<PointF> getCallOutPoints() { return null; }

    public String getFontName() { return null; }

    public QuadAnnotation.Kind getKind() { return null; }

    public EdgeInsets getTextInsets() { return null; }

    public RectF getTextRect(RectF rectF) { return null; }

    public float getTextSize() { return 0f; }

    public void setAlpha(float value) {}

    public void setBorderDashPattern(List<Integer> list) {}

    public void setBorderEffect(BorderEffect borderEffect) {}

    public void setBorderEffectIntensity(float value) {}

    public void setCallOutPoints(List<PointF> list) {}

    public void setCalloutPoints(ArrayList arrayList) {}

    public void setFillColor(int value) {}

    public void setFontName(String stringValue) {}

    public void setIntent(QuadAnnotation.Intent intent) {}

    public void setLineEnds(ColorOption colorOption) {}

    public void setTextSize(float value) {}

    public void setThickness(float value) {}

    @Override public AnnotationType getType() { return AnnotationType.FREETEXT; }

    public enum Kind {
        FREE_TEXT_CALLOUT;
    }

    public static class Internal {
        public void adjustBoundsForRotation(float value) {}

        public QuadAnnotation.Internal.NativeResourceManager getNativeResourceManager() { return null; }

        public void setContentSize(RectF rectF, boolean enabled) {}

        public void setEdgeInsets(EdgeInsets edgeInsets) {}

        public static class NativeResourceManager {
        }
    }

    public enum Intent {
        FREE_TEXT_CALLOUT;
    }
}
