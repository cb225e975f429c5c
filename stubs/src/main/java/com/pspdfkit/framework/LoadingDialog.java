// Stand-in for the PDF SDK's LoadingDialog (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;

public class LoadingDialog {
    public LoadingDialog(Context context) {
    }

    public void dismiss() {}

    public void setCancelable(boolean enabled) {}

    public void setCanceledOnTouchOutside(boolean enabled) {}

    public void setIndeterminate(boolean enabled) {}

    public void setMessage(String stringValue) {}

    public void setProgressStyle(int value) {}

    public void show() {}
}
