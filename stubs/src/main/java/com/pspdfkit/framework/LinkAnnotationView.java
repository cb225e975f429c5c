// Stand-in for the PDF SDK's LinkAnnotationView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.LinkAnnotation;

public class LinkAnnotationView extends AnnotationOverlay {
    public LinkAnnotationView(LinkAnnotation linkAnnotation, PageInfo pageInfo) {
        super(linkAnnotation);
    }
}
