// Stand-in for the PDF SDK's FormatUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FormatUtils {
    public static StringBuilder createBuilder(String stringValue) { return null; }

    public static String format(String stringValue, String stringValue2) { return null; }

    public static StringBuilder newStringBuilder(String stringValue) { return null; }

    public static StringBuilder stringBuilder(String stringValue) { return null; }
}
