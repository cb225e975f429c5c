package com.obroto.huddle.events;

/**
 * Kinds of failure a request can report.
 */
public enum NetworkError {
    /**
     * Wrappers in this package compare these constants with ==, so identity is equality.
     */
    NETWORK_UNAVAILABLE,
    API_ERROR,
    BAD_REQUEST
}
