// Stand-in for the PDF SDK's SimpleTextWatcher (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.text.Editable;
import android.text.TextWatcher;

public class SimpleTextWatcher implements TextWatcher {
    public void afterTextChanged(Editable arg0) {}

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
