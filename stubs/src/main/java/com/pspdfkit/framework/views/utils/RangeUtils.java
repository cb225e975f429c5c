// Stand-in for the PDF SDK's RangeUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.views.utils;

public class RangeUtils {
    public static int getIntersectionCenter(int value, int value2, int value3, int value4) { return 0; }
}
