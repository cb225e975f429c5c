// Stand-in for the PDF SDK's SignatureOptions (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.signatures;

import com.pspdfkit.configuration.signatures.SignatureColorOptions;
import com.pspdfkit.configuration.signatures.SignatureCreationMode;
import com.pspdfkit.configuration.signatures.SignatureSavingStrategy;
import java.util.List;

public class SignatureOptions {
    public static class Builder {
        public SignatureOptions build() { return null; }

        public SignatureOptions.Builder signatureColorOptions(SignatureColorOptions signatureColorOptions) { return null; }

        public SignatureOptions.Builder signatureCreationModes(List<SignatureCreationMode> list) { return null; }

        public SignatureOptions.Builder signatureSavingStrategy(SignatureSavingStrategy signatureSavingStrategy) { return null; }
    }
}
