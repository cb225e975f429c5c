package com.pspdfkit.properties;

/**
 * Settings for note icons and their color.
 */
public interface NoteIconProperties extends ColorProperties, IconProperties {
}
