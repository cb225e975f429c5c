/*
 * Bridges the password view to a PasswordSigner: an entered password is handed to the signer, and
 * cancelling dismisses the owning signing dialog.
 */
package com.pspdfkit.ui.signatures;

import androidx.annotation.NonNull;

import com.pspdfkit.framework.ui.dialog.signatures.PasswordDialogView;
import com.pspdfkit.signatures.signers.PasswordSigner;

/**
 * Listener which passes the entered password to the {@link PasswordSigner}.
 */
class PasswordDialogListener implements PasswordDialogView.PasswordListener {
    final SignatureSignerDialog dialog;
    final PasswordSigner signer;

    PasswordDialogListener(SignatureSignerDialog dialog, PasswordSigner signer) {
        this.dialog = dialog;
        this.signer = signer;
    }

    @Override
    public void onPasswordCanceled() {
        dialog.dismiss();
    }

    @Override
    public void onPasswordEntered(@NonNull String password) {
        // Only the password is stored here; the dialog stays open on entry.
        signer.setPassword(password);
    }
}
