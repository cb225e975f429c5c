// Stand-in for the PDF SDK's Strings (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class Strings {
    public static String concat(String stringValue, String stringValue2) { return null; }
}
