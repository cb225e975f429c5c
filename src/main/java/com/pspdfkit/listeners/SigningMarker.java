package com.pspdfkit.listeners;

/**
 * Empty implementation of {@link SigningBase}.
 */
public final class SigningMarker implements SigningBase {
}
