// Stand-in for the PDF SDK's BorderEffect (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.model;

public enum BorderEffect {
    CLOUDY,
    NO_EFFECT;
}
