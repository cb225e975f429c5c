// Stand-in for the PDF SDK's FlatBufferBuilder (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FlatBufferBuilder {
    public void a(float value) {}

    public void a(int value, int value2) {}

    public Integer c() { return null; }

    public void d(Integer integer) {}
}
