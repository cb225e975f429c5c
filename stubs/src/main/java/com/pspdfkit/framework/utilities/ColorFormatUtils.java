// Stand-in for the PDF SDK's ColorFormatUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

public class ColorFormatUtils {
    public static boolean areEqual(String stringValue, String stringValue2) { return false; }

    public static String normalize(String stringValue) { return null; }

    public static String toHexString(int value, boolean enabled, boolean enabled2) { return null; }

    public static String toPlainText(String stringValue) { return null; }
}
