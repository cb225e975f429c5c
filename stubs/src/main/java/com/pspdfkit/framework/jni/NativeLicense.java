// Stand-in for the PDF SDK's native (JNI) licence (outside code that no registry serves). No licence
// is ever initialised here (PSPDFKit.initialize refuses every key), so this licence grants no feature.
package com.pspdfkit.framework.jni;

import java.util.EnumSet;

public final class NativeLicense {

    private static final NativeLicense LICENSE = new NativeLicense();

    private NativeLicense() {
    }

    public static NativeLicense license() {
        return LICENSE;
    }

    /**
     * Whether the licence holds every one of the features. No feature is licensed.
     */
    public boolean supportsFeatures(EnumSet<NativeLicenseFeatures> features) {
        return false;
    }

    /**
     * The licence as JSON: empty, as no licence is initialised.
     */
    public static String rawJsonString() {
        return "{}";
    }
}
