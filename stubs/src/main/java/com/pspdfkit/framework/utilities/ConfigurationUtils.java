// Stand-in for the PDF SDK's ConfigurationUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import com.pspdfkit.configuration.PdfConfiguration;

public class ConfigurationUtils {
    public static com.pspdfkit.configuration.e.b_2 a(PdfConfiguration pdfConfiguration, com.pspdfkit.framework.ga ga) { return null; }
}
