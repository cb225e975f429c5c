// Stand-in for the PDF SDK's SignerItemView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.ui.dialog.signatures;

import android.content.Context;
import android.view.View;

public class SignerItemView extends View {
    public SignerItemView(Context context) {
        super(null);
    }

    public void setOnDeleteButtonClickedListener(SignerItemView.OnDeleteButtonClickedListener onDeleteButtonClickedListener) {}

    public interface OnDeleteButtonClickedListener {
        void onDeleteButtonClicked();
    }
}
