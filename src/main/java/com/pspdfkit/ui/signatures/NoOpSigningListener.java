package com.pspdfkit.ui.signatures;

import com.pspdfkit.signatures.signers.PasswordSigner;

/** No-op listener set on a {@link PasswordSigner} before signing. */
class NoOpSigningListener implements PasswordSigner.SigningListener {
  /**
   * The dialog argument is not kept; this listener holds no reference to it.
   */
  NoOpSigningListener(SignatureSignerDialog dialog) {}
}
