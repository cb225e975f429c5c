// Stand-in for the PDF SDK's obfuscated hg (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class hg {
    public void c(int value) {}

    public byte[] d() { return null; }
}
