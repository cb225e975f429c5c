/*
 * Gives model objects one string id, such as a self link.
 */
package com.obroto.huddle.model;

public interface Identifiable {
    String getId();
}
