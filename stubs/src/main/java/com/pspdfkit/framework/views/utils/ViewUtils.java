// Stand-in for the PDF SDK's ViewUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.views.utils;

import android.widget.Button;

public class ViewUtils {
    public static void applyColor(Button button, Object object) {}
}
