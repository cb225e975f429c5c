// Stand-in for the PDF SDK's SharingPolicy (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.pdf.processing.policy;

public enum SharingPolicy {
    KEEP;
}
