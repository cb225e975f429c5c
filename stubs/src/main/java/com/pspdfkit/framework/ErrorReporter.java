// Stand-in for the PDF SDK's ErrorReporter (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class ErrorReporter {
    public static void report(ErrorReporter errorReporter, Throwable throwable) {}
}
