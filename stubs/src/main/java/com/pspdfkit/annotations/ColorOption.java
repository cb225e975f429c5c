// Stand-in for the PDF SDK's ColorOption (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

public enum ColorOption {
    NONE;
}
