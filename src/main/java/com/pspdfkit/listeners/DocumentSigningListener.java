package com.pspdfkit.listeners;

import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * Listener for callbacks during the signing process.
 */
public interface DocumentSigningListener {

    /**
     * Signing finished successfully.
     */
    void onDocumentSigned(@NonNull Uri document);

    /**
     * Signing ended with an error.
     */
    void onDocumentSigningError(@NonNull Throwable exception);

    /**
     * Signing was cancelled without error.
     */
    void onSigningCancelled();

}
