// Stand-in for the PDF SDK's PageRenderConfiguration (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.configuration.rendering;

import android.graphics.Bitmap;
import com.pspdfkit.ui.drawable.MatrixDrawable;
import java.util.List;

public class PageRenderConfiguration {
    public int annotationIndex;
    public Bitmap background;
    public boolean fitToPage;
    public int formHighlightColor;
    public int formItemHighlightColor;
    public int formRequiredFieldBorderColor;
    public Object invertColors;
    public Integer maxDimension;
    public int offsetY;
    public List<MatrixDrawable> overlays;
    public Integer pageHeight;
    public Integer pageWidth;
    public int paperColor;
    public Object redactionPreviewEnabled;
    public boolean showAnnotations;

    public static class Builder {
        /**
         * The builder here keeps no setting and build() returns null, while the SDK's builder
         * returns a configuration made from the values set.
         */
        public PageRenderConfiguration build() { return null; }

        public void setFormHighlightColor(int value) {}

        public void setFormItemHighlightColor(Integer integer) {}

        public void setFormRequiredFieldBorderColor(int value) {}

        public void setInvertColors(boolean enabled) {}

        public void setPaperColor(int value) {}

        public void setToGrayscale(boolean enabled) {}
    }
}
