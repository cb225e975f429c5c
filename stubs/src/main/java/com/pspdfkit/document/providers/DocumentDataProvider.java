// Stand-in for the PDF SDK's DocumentDataProvider (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.providers;

public interface DocumentDataProvider {
    byte[] NO_DATA = null;

    long getSize();

    String getTitle();

    byte[] read(int value, int value2);

    byte[] read(int value, long value2);
}
