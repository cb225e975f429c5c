package com.obroto.huddle.core.events;

/**
 * The server's last good version code is newer than this build: the user must update.
 */
public class ForceUpdateEvent {
}
