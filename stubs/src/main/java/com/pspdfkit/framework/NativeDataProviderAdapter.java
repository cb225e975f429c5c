// Stand-in for the PDF SDK's NativeDataProviderAdapter (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.document.providers.DocumentDataProvider;

public class NativeDataProviderAdapter {
    public NativeDataProviderAdapter(DocumentDataProvider documentDataProvider) {
    }
}
