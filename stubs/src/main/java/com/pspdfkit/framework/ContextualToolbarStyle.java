// Stand-in for the PDF SDK's ContextualToolbarStyle (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;

public class ContextualToolbarStyle {
    public ContextualToolbarStyle(Context context) {
    }
}
