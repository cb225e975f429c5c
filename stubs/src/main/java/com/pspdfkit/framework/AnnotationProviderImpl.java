// Stand-in for the PDF SDK's AnnotationProviderImpl (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import java.util.HashSet;

public class AnnotationProviderImpl extends InternalAnnotationProvider {
    public void refreshAnnotations(HashSet<Integer> hashSet) {}

    public void reset() {}
}
