// Stand-in for the PDF SDK's RenderFailedException (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class RenderFailedException extends RuntimeException {
    public RenderFailedException(DocumentEditorPageRenderRequest request) {
    }

    public RenderFailedException(FullPageRenderRequest request) {
    }

    public RenderFailedException(PageRegionRenderRequest request) {
    }
}
