// Stand-in for the PDF SDK's PdfLog (outside code that no registry serves): the logging calls the
// SDK part makes, with plain bodies.
package com.pspdfkit.utils;

public class PdfLog {

    public static void d(String tag, String message, Object... args) {
    }

    public static void d(String tag, Throwable throwable, String message, Object... args) {
    }

    public static void w(String tag, String message, Object... args) {
    }

    public static void w(String tag, Throwable throwable, String message, Object... args) {
    }

    public static void e(String tag, String message, Object... args) {
    }

    public static void e(String tag, Throwable throwable, String message, Object... args) {
    }
}
