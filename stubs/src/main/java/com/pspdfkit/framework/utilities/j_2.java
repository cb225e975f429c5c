// Stand-in for the PDF SDK's obfuscated j_2 (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import android.content.Context;
import android.widget.TextView;

public class j_2 {
    public static CharSequence a(Context context, int value, TextView textView) { return null; }
}
