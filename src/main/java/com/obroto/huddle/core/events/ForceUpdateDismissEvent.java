package com.obroto.huddle.core.events;

/**
 * This build is up to date again, so an open update prompt closes.
 */
public class ForceUpdateDismissEvent {
}
