package com.pspdfkit.listeners.scroll;

/**
 * Describes the current state of scrolling.
 */
public enum ScrollState {

    /**
     * We're currently dragging (user has touched the screen).
     */
    DRAGGED,

    /**
     * The view is settling after flinging or page transition.
     */
    SETTLING,

    /**
     * We're idle at the moment.
     */
    IDLE
}
