// Stand-in for the PDF SDK's SignatureInfoDialog (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.signatures;

import androidx.fragment.app.FragmentManager;
import com.pspdfkit.signatures.SignatureInfo;

public class SignatureInfoDialog {
    public static void show(FragmentManager fragmentManager, SignatureInfo signatureInfo) {}
}
