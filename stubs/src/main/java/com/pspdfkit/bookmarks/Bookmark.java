// Stand-in for the PDF SDK's Bookmark (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.bookmarks;

public class Bookmark {
    public Bookmark(int value) {
    }

    public Integer getPageIndex() { return null; }
}
