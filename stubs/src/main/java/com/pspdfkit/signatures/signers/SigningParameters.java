// Stand-in for the PDF SDK's SigningParameters (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.signatures.signers;

import com.pspdfkit.forms.FormField;
import com.pspdfkit.signatures.BiometricSignatureData;
import com.pspdfkit.signatures.SignatureAppearance;
import com.pspdfkit.signatures.SignatureMetadata;
import java.io.FileOutputStream;

public class SigningParameters {
    public static class Builder {
        public Builder(FormField formField, FileOutputStream fileOutputStream) {
        }

        public SigningParameters build() { return null; }

        public void setBiometricSignatureData(BiometricSignatureData biometricSignatureData) {}

        public void setSignatureAppearance(SignatureAppearance signatureAppearance) {}

        public void setSignatureMetadata(SignatureMetadata signatureMetadata) {}
    }
}
