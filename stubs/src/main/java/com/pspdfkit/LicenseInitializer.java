// Stand-in for the PDF SDK's licence initialiser (outside code that no registry serves). The licence
// stays in force: like PSPDFKit.initialize, it refuses every key.
package com.pspdfkit;

import android.content.Context;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;

public class LicenseInitializer {

    public static void initialize(Context context, String licenseKey) {
        throw new InvalidPSPDFKitLicenseException("The license key is not valid.");
    }
}
