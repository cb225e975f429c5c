// Stand-in for the PDF SDK's RenderOptionsUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class RenderOptionsUtils {
    public static int computeHash(FullPageRenderRequest fullPageRenderRequest) { return 0; }
}
