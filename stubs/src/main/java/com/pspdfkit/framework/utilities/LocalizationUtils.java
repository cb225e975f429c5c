// Stand-in for the PDF SDK's LocalizationUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import android.content.Context;
import android.widget.TextView;

public class LocalizationUtils {
    public static String getString(Context context, int value) { return null; }

    public static CharSequence getString(Context context, int value, TextView textView, Object[] objects) { return null; }
}
