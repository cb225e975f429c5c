// Stand-in for the PDF SDK's FlatBufferBuilder (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FlatBufferBuilder {
    public int a() { return 0; }

    public int a(float value) { return 0; }

    public void a(int value, int value2) {}

    public void a(int value, int value2, int value3) {}

    public void a(int value, long value2, long value3) {}

    public int a(String stringValue) { return 0; }

    public void b(int value, int value2, int value3) {}

    public Integer c() { return null; }

    public void d(Integer integer) {}

    public void e(int value) {}

    public void addBoolean(int o, boolean x, boolean d) {}

    public void addOffset(int o, int x, int d) {}

    public void addShort(int o, short x, int d) {}

    /**
     * Always 0 here; FlatBuffers writes the string and returns its buffer offset.
     */
    public int createString(String s) { return 0; }

    public int endObject() { return 0; }

    public void startObject(int numfields) {}
}
