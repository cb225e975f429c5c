// Stand-in for the PDF SDK's FeatureCheckerImpl (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;

public class FeatureCheckerImpl implements FeatureChecker {
    public FeatureCheckerImpl(Context context) {
    }

    public boolean isAvailable(String arg0) { return false; }

    public boolean isEnabled(String arg0) { return false; }
}
