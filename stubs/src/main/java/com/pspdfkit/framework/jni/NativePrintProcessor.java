// Stand-in for the PDF SDK's native (JNI) NativePrintProcessor (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

import com.pspdfkit.framework.utilities.OutputStreamDataSink;

public class NativePrintProcessor {
    public static void asyncGenerateToDataSink(NativePrintConfiguration nativePrintConfiguration, NativeProcessorDelegate nativeProcessorDelegate, OutputStreamDataSink outputStreamDataSink) {}
}
