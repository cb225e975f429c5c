// Stand-in for the PDF SDK's DocumentSaver (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import java.nio.ByteBuffer;

public class DocumentSaver {
    public static ByteBuffer getBuffer(DocumentSaver documentSaver) { return null; }

    public static byte[] getSavedData(DocumentSaver documentSaver) { return null; }

    public static void setState(DocumentSaver documentSaver, DocumentSaver.State state, Object object, int value) {}

    public enum State {
        SAVED;
    }
}
