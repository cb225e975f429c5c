package com.pspdfkit.listeners;

/**
 * Marker interface for all signature types.
 */
public interface SigningBase {
}
