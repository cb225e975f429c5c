package com.pspdfkit.document;

/**
 * Something is changing over time that could have unsaved changes.
 */
public interface ChangeTrackable {

    /**
     * Check if the underlying object has unsaved changes.
     *
     * @return {@code true} if the underlying object has unsaved changes, {@code false} otherwise.
     */
    boolean hasUnsavedChanges();

}
