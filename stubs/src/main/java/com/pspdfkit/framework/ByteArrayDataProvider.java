// Stand-in for the PDF SDK's ByteArrayDataProvider (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.document.providers.DocumentDataProvider;

public class ByteArrayDataProvider implements DocumentDataProvider {
    public ByteArrayDataProvider(byte[] bytes) {
    }

    public long getSize() { return 0L; }

    public String getTitle() { return null; }

    public byte[] read(int arg0, int arg1) { return null; }

    public byte[] read(int arg0, long arg1) { return null; }
}
