// Stand-in: the PDF SDK's entry point (outside code that no registry serves). The licence stays in
// force: no key is valid here, so initialize refuses every key and the SDK stays uninitialised.
package com.pspdfkit;

import android.content.Context;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;

public final class PSPDFKit {

    private PSPDFKit() {
    }

    public static void initialize(Context context, String licenseKey) {
        throw new InvalidPSPDFKitLicenseException("The license key is not valid.");
    }
}
