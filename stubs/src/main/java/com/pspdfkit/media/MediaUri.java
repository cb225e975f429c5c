// Stand-in for the PDF SDK's MediaUri (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.media;

public class MediaUri {
    public boolean isMediaUri() { return false; }

    public static MediaUri parse(String uri) { return null; }
}
