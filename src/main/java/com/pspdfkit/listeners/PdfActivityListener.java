package com.pspdfkit.listeners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.document.PdfDocument;

/**
 * A listener that receives notifications about activity getting set up.
 */
public interface PdfActivityListener extends DocumentListener {

    /**
     * Called when the user interface is hidden or shown.
     */
    void onUserInterfaceVisibilityChanged(boolean visible);

    /**
     * Called when the activity title is set.
     *
     * @param config               The configuration that gets applied to the activity.
     * @param document The currently loading document.
     */
    void onSetActivityTitle(@NonNull PdfActivityConfiguration config, @Nullable PdfDocument document);

}
