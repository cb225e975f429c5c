// Stand-in for the PDF SDK's FullPageRenderOptions (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FullPageRenderOptions {
    public static class Builder extends com.pspdfkit.framework.eb.a_2 {
        public Builder(com.pspdfkit.framework.ga ga, int value) {
        }

        public FullPageRenderOptions build() { return null; }
    }
}
