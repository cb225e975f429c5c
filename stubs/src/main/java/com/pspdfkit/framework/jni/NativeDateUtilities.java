// Stand-in for the PDF SDK's native (JNI) NativeDateUtilities (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

import java.util.Date;

public class NativeDateUtilities {
    public static String pdfDateToString(Date date) { return null; }

    public static Date stringToPdfDate(String stringValue) { return null; }
}
