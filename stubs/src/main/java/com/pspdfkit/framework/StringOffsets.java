// Stand-in for the PDF SDK's StringOffsets (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class StringOffsets {
    public static int create(FlatBufferBuilder flatBufferBuilder, int value, int value2, int value3, int value4) { return 0; }
}
