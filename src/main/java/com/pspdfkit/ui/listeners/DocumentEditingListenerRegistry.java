package com.pspdfkit.ui.listeners;

import com.pspdfkit.ui.special_mode.controller.DocumentEditingController;

/**
 * Registry for listeners of the document editing mode.
 */
public interface DocumentEditingListenerRegistry {

    /**
     * Adds a listener to receive updates when the document editing mode is changed.
     *
     * @param listener Listener to be informed of document editing mode changes.
     */
    void addOnDocumentEditingModeChangeListener(DocumentEditingModeListener listener);

    /**
     * Adds a listener to receive updates when the document editing page selection is changed.
     *
     * @param listener Listener to be informed of page selection changes.
     */
    void addOnDocumentEditingPageSelectionChangeListener(DocumentEditingPageSelectionListener listener);

    /**
     * Removes previously added page selection listener.
     *
     * @param listener Listener we want to remove.
     */
    void removeOnDocumentEditingPageSelectionChangeListener(DocumentEditingPageSelectionListener listener);

    /**
     * Called whenever the state of document editing selection changes.
     */
    interface DocumentEditingPageSelectionListener {

        /**
         * Called whenever the page selection state changes.
         *
         * @param documentEditingController The document editing controller instance.
         */
        void onDocumentEditingPageSelectionChanged(DocumentEditingController documentEditingController);
    }

    /**
     * Called whenever the state of document editing mode changes.
     */
    interface DocumentEditingModeListener {

        /**
         * Called when the document editing mode is entered.
         *
         * @param documentEditingController The document editing controller instance.
         */
        void onEnterDocumentEditingMode(DocumentEditingController documentEditingController);

        /**
         * Called when the document editing mode is exited.
         *
         * @param documentEditingController The document editing controller instance.
         */
        void onExitDocumentEditingMode(DocumentEditingController documentEditingController);
    }
}
