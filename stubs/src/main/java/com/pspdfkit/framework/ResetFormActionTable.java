// Stand-in for the PDF SDK's ResetFormActionTable (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class ResetFormActionTable extends Table {
    public static int createFieldNamesVector(FlatBufferBuilder flatBufferBuilder, int[] ints) { return 0; }

    public FormFieldName fieldNames(int value) { return null; }

    public int fieldNamesLength() { return 0; }

    public long flags() { return 0L; }
}
