// Stand-in for the PDF SDK's TouchUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import android.content.Context;

public class TouchUtils {
    public static boolean exceedsTouchSlop(Context context, int value, int value2, int value3, int value4) { return false; }
}
