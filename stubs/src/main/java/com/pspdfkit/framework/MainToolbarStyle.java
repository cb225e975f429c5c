// Stand-in for the PDF SDK's MainToolbarStyle (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;

public class MainToolbarStyle {
    public MainToolbarStyle(Context context) {
    }
}
