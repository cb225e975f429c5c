// Stand-in for the PDF SDK's SignaturePickerDialog (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.signatures;

import androidx.fragment.app.FragmentManager;
import com.pspdfkit.signatures.Signature;
import com.pspdfkit.signatures.storage.SignatureStorage;

public class SignaturePickerDialog {
    public static void show(FragmentManager fragmentManager, SignaturePickerDialog.SignaturePickerListener listener, SignatureOptions signatureOptions, SignatureStorage signatureStorage) {}

    public static void showForStorage(FragmentManager fragmentManager, SignaturePickerDialog.SignaturePickerListener listener, SignatureStorage signatureStorage) {}

    public interface SignaturePickerListener {
        void onDismiss();

        void onSignatureCreated(Signature signature, boolean isDrawn);

        void onSignaturePicked(Signature signature);
    }
}
