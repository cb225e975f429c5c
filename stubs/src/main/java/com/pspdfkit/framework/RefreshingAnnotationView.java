// Stand-in for the PDF SDK's RefreshingAnnotationView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

public class RefreshingAnnotationView extends BaseAnnotationView {
    public RefreshingAnnotationView(Context context, PdfConfiguration configuration, PdfDocument document) {
        super(context, configuration, document);
    }

    public void setOnRenderedListener(AnnotationRotator$applyRotation$1 annotationRotator$applyRotation$1) {}

    public void setRefreshBoundingBoxAfterRendering(boolean enabled) {}
}
