// Stand-in for the PDF SDK's PageListener (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class PageListener {
    public PageListener() {
    }

    public Object getMediaPlayer() { return null; }
}
