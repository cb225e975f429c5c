// Stand-in for the PDF SDK's OutputStreamDataSink (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import java.io.FileOutputStream;

public class OutputStreamDataSink {
    public OutputStreamDataSink(FileOutputStream fileOutputStream) {
    }
}
