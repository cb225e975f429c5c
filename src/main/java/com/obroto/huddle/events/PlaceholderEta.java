/*
 * Empty class with no fields or methods; equality is Object's identity equality.
 */
package com.obroto.huddle.events;

public class PlaceholderEta {
}
