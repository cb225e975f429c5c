// Stand-in for the PDF SDK's consumer that ends RedactionProcessorFragment after a failed redaction once a host is visible: removes the fragment.
package com.pspdfkit.framework;

import io.reactivex.functions.Consumer;

final class SavedResultConsumer implements Consumer<Boolean> {
    private final RedactionProcessorFragment fragment;

    SavedResultConsumer(RedactionProcessorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean visible) {
        fragment.removeFragment(true);
    }
}
