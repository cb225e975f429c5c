/*
 * Empty; network factories here throw NullPointerException when handed none.
 */
package com.obroto.huddle.infrastructure;

public class NetworkModule {
}
