// Stand-in for the PDF SDK's ProgressDialog (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.dialog.utils;

import android.content.Context;

public class ProgressDialog {
    public void show(Context context, int messageRes) {}

    public void clear() {}
}
