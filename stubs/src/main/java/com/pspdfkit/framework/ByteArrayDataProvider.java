// Stand-in for the PDF SDK's ByteArrayDataProvider (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class ByteArrayDataProvider {
    public ByteArrayDataProvider(byte[] bytes) {
    }
}
