/*
 * Declares an empty package-private interface with no methods.
 */
package com.obroto.huddle.frontend.adapters;

interface Marker {
}
