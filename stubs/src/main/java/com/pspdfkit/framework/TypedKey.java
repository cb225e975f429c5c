// Stand-in for the PDF SDK's TypedKey (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class TypedKey<T> extends FullPageRenderRequest {
    public static TypedKey<Integer> AUDIO_RECORDING_SAMPLE_RATE;
    public static TypedKey<Integer> AUDIO_RECORDING_TIME_LIMIT;
    public static TypedKey AVAILABLE_COLORS;
    public static TypedKey AVAILABLE_STAMP_PICKER_ITEMS;

    public T cast(Object object) { return null; }
}
