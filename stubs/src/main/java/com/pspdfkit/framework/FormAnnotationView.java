// Stand-in for the PDF SDK's FormAnnotationView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import com.pspdfkit.configuration.PdfConfiguration;

public class FormAnnotationView extends BaseAnnotationView {
    public FormAnnotationView(Context context, PdfConfiguration configuration) {
        super(context, configuration, null);
    }
}
