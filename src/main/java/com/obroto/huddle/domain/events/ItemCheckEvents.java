package com.obroto.huddle.domain.events;

/**
 * Outcome of exchanging the sign-in code for tokens.
 */
public class ItemCheckEvents {

    /** The exchange succeeded (200). */
    public static class ItemExistsEvent {
    }

    /** The exchange failed, including when there was no network. */
    public static class ItemMissingEvent {
    }
}
