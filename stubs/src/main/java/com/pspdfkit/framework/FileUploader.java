// Stand-in for the PDF SDK's FileUploader (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import okio.BufferedSink;
import okio.Source;

public class FileUploader {
    public static void access$800(FileUploader fileUploader, Source source, BufferedSink bufferedSink) {}
}
