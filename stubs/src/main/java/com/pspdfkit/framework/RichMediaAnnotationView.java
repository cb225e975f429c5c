// Stand-in for the PDF SDK's RichMediaAnnotationView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.ui.PdfFragment;

public class RichMediaAnnotationView extends BaseAnnotationView {
    public RichMediaAnnotationView(Context context, PdfConfiguration configuration, PdfFragment pdfFragment) {
        super(context, configuration, null);
    }
}
