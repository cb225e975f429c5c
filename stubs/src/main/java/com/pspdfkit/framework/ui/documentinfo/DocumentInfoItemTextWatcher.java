// Stand-in for the PDF SDK's DocumentInfoItemTextWatcher (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.ui.documentinfo;

import android.text.Editable;
import android.text.TextWatcher;

public class DocumentInfoItemTextWatcher implements TextWatcher {
    public DocumentInfoItemTextWatcher(DocumentInfoAdapter documentInfoAdapter, DocumentInfoItem documentInfoItem) {
    }

    public void afterTextChanged(Editable arg0) {}

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
}
