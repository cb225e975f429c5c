package com.pspdfkit.ui.documentinfo;

/**
 * Allows querying the state of a document info screen when needed.
 */
public interface DocumentInfoProvider {

    /**
     * @return True if there are any unsaved changes.
     */
    boolean hasPendingChanges();

    /**
     * @return True if the screen is read-only.
     */
    boolean isReadOnly();
}
