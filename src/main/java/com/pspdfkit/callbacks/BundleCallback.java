package com.pspdfkit.callbacks;

import android.os.Bundle;

/**
 * Interface definition for a callback to be invoked when a Bundle data result is available.
 */
public interface BundleCallback {

    /**
     * Called when a data Bundle is available.
     *
     * @param identifier an identifier used to recognize the Bundle.
     * @param data additional data Bundle.
     */
    void onResult(String identifier, Bundle data);
}
