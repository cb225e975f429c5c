// Stand-in for the PDF SDK's FlatBuffers table ReadableTable (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class ReadableTable extends Table {
    public static int createSubActionsVector(FlatBufferBuilder builder, int[] data) { return 0; }

    public Table action(Table obj) { return null; }

    public short actionType() { return 0; }

    public ReadableTable subActions(int j) { return null; }

    public int subActionsLength() { return 0; }
}
