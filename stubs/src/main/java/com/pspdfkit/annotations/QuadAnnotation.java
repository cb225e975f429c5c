// Stand-in for the PDF SDK's QuadAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import android.graphics.PointF;
import android.graphics.RectF;
import com.pspdfkit.utils.EdgeInsets;
import java.util.List;

public class QuadAnnotation extends Annotation {
    public int getBorderWidth() { return 0; }

    public List<PointF> getCallOutPoints() { return null; }

    public String getFontName() { return null; }

    public QuadAnnotation.Kind getKind() { return null; }

    public EdgeInsets getTextInsets() { return null; }

    public float getTextSize() { return 0f; }

    public void setCallOutPoints(List<PointF> list) {}

    @Override public AnnotationType getType() { return AnnotationType.FREETEXT; }

    public enum Kind {
        FREE_TEXT_CALLOUT;
    }

    public static class Internal {
        public void adjustBoundsForRotation(int value) {}

        public QuadAnnotation.Internal.NativeResourceManager getNativeResourceManager() { return null; }

        public void setContentSize(RectF rectF, boolean enabled) {}

        public void setEdgeInsets(EdgeInsets edgeInsets) {}

        public static class NativeResourceManager {
        }
    }
}
