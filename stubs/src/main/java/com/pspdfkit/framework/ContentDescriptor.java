// Stand-in for the PDF SDK's ContentDescriptor (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class ContentDescriptor {
    public static class ContentType {
    }
}
