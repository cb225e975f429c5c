/*
 * Enumerates five viewer settings that a configuration option can name.
 */
package com.pspdfkit.configuration.option;

/**
 * Possible configuration options.
 */
public enum ConfigurationOption {
    PAGE_TRANSITION,

    PAGE_LAYOUT,

    SCROLL_DIRECTION,

    THEME,

    SCREEN_AWAKE
}
