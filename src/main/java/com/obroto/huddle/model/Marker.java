/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.obroto.huddle.model;

public class Marker {
}
