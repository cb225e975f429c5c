// Stand-in for the PDF SDK's RenderingPolicy (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class RenderingPolicy {
    public long getMaxMemory() { return 0L; }
}
