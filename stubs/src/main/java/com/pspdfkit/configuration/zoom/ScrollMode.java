// Stand-in for the PDF SDK's ScrollMode (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.configuration.zoom;

import com.pspdfkit.configuration.page.PageScrollMode;

public class ScrollMode {
    public static final PageScrollMode PER_PAGE = PageScrollMode.PER_PAGE;
}
