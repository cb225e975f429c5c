// Stand-in for the PDF SDK's MediaAnnotationView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.properties.AnnotationPropertyManager;

public class MediaAnnotationView extends BaseAnnotationView {
    public MediaAnnotationView(Context context, PdfDocument document, PdfConfiguration configuration, AnnotationPropertyManager annotationConfiguration) {
        super(context, configuration, document);
    }
}
