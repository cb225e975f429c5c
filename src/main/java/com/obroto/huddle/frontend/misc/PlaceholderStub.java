/*
 * Declares no members of its own, so it behaves exactly like Clock.
 */
package com.obroto.huddle.frontend.misc;

public class PlaceholderStub extends com.obroto.huddle.frontend.time.Clock {
}
