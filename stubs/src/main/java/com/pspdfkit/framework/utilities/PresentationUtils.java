// Stand-in for the PDF SDK's PresentationUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import java.util.List;

public class PresentationUtils {
    public static List ANNOTATION_PICKER_DEFAULT_COLORS;
}
