package com.pspdfkit.configuration.saving;

/**
 * Describes the availability of a feature.
 */
public enum AvailabilityMode {
    ALWAYS,

    NEVER,

    IF_AVAILABLE
}
