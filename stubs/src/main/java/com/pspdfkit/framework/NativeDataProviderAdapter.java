// Stand-in for the PDF SDK's NativeDataProviderAdapter (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class NativeDataProviderAdapter {
    public NativeDataProviderAdapter(ByteArrayDataProvider byteArrayDataProvider) {
    }
}
