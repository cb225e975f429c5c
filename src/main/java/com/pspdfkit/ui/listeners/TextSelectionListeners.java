package com.pspdfkit.ui.listeners;

import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;

/**
 * Listeners related to text selection within text selection mode.
 */
public interface TextSelectionListeners {
    /**
     * Notified about text selection mode changes.
     */
    interface TextSelectionModeListener {
        /**
         * Called whenever text selection mode is enabled.
         *
         * @param textSelectionController A controller that allows to inspect text selection mode state or interact with it.
         */
        void onEnterTextSelectionMode(TextSelectionController textSelectionController);

        /**
         * Called whenever text selection mode is disabled.
         *
         * @param textSelectionController A controller that allows to inspect text selection mode state or interact with it.
         */
        void onExitTextSelectionMode(TextSelectionController textSelectionController);
    }

    /**
     * Listener that gets notified when the text selection changes.
     */
    interface TextSelectionChangeListener {
        /**
         * Called before the text selection changes.
         *
         * @param oldSelection      The previously selected text or {@code null} if there was no selection.
         * @param potentialSelection The text that potentially gets selected or {@code null}
         *                          if the previous selection is being cleared.
         * @return {@code true} to allow the change or {@code false} to block it.
         */
        boolean onBeforeTextSelectionChange(TextSelection oldSelection, TextSelection potentialSelection);

        /**
         * Called after the text selection changed.
         *
         * @param oldSelection The previously selected text or {@code null} if there was no selection.
         * @param newSelection The new text selection or {@code null} if the selection got cleared.
         */
        void onAfterTextSelectionChange(TextSelection oldSelection, TextSelection newSelection);
    }
}
