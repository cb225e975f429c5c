// Stand-in for the PDF SDK's Modules (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class Modules {
    public static RenderingPolicy getRenderingPolicy() { return new RenderingPolicy(); }
}
