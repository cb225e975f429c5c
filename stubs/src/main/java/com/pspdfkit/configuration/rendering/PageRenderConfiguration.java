// Stand-in for the PDF SDK's PageRenderConfiguration (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.configuration.rendering;

public class PageRenderConfiguration {
    public static class Builder {
        public PageRenderConfiguration build() { return null; }

        public void setFormHighlightColor(int value) {}

        public void setFormItemHighlightColor(Integer integer) {}

        public void setFormRequiredFieldBorderColor(int value) {}

        public void setInvertColors(boolean enabled) {}

        public void setPaperColor(int value) {}

        public void setToGrayscale(boolean enabled) {}
    }
}
