package com.pspdfkit.properties;

/**
 * Generic properties for user configuration of annotation tools which do not have specific configuration options.
 */
public interface GenericProperties extends BaseProperties {
}
