// Stand-in for the PDF SDK's PredefinedStampType (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.stamps;

public enum PredefinedStampType {
    ACCEPTED,
    APPROVED,
    COMPLETED,
    CUSTOM,
    FINAL,
    INITIAL_HERE,
    NOT_APPROVED,
    REJECTED,
    SIGN_HERE,
    VOID,
    WITNESS;

    public static PredefinedStampType fromStampType(StampType stampType) { return null; }
}
