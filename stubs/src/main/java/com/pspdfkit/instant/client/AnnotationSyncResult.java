// Stand-in for the PDF SDK's AnnotationSyncResult (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.client;

public class AnnotationSyncResult {
    public AnnotationSyncResult(int value, boolean enabled) {
    }
}
