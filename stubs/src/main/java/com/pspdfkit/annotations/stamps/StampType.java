// Stand-in for the PDF SDK's StampType (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.stamps;

import com.pspdfkit.annotations.ShapeAnnotation2;

public enum StampType {
    ACCEPTED,
    APPROVED,
    COMPLETED,
    CONFIDENTIAL,
    CUSTOM,
    DRAFT,
    FINAL,
    FOR_COMMENT,
    FOR_PUBLIC_RELEASE,
    INFORMATION_ONLY,
    NOT_APPROVED,
    NOT_FOR_PUBLIC_RELEASE,
    PRELIMINARY_RESULTS,
    REJECTED,
    REVISED,
    VOID;

    public static StampType INITIAL_HERE;
    public static StampType SIGN_HERE;
    public static StampType WITNESS;
    public static StampType fromStampData(ShapeAnnotation2.StampData stampData) { return null; }

    public String getTitle() { return null; }
}
