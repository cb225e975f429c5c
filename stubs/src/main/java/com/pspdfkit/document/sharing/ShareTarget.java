// Stand-in for the PDF SDK's ShareTarget (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.sharing;

public class ShareTarget {
    public String getPackageName() { return null; }

    public SharingSource getShareAction() { return null; }
}
