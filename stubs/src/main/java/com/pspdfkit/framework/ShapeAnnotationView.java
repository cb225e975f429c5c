// Stand-in for the PDF SDK's ShapeAnnotationView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

public class ShapeAnnotationView extends BaseAnnotationView {
    public ShapeAnnotationView(Context context, PdfConfiguration configuration, PdfDocument document) {
        super(context, configuration, document);
    }
}
