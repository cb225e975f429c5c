package com.obroto.huddle.domain.events;

/**
 * The certificate pinning list could not be refreshed.
 */
public class PinningRefreshFailed {
}
