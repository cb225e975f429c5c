package com.pspdfkit.listeners;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A listener observing a view on its visibility state.
 */
public interface ViewVisibilityListener {

    /**
     * Called when the view gets shown.
     */
    void onShow(@NonNull View view);

    /**
     * Called when the view gets hidden.
     */
    void onHide(@NonNull View view);

}
