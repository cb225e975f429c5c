// Stand-in for the PDF SDK's SessionManager (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.bookmarks.Bookmark;

public class SessionManager {
    public SessionManager.Event createEvent(String stringValue) { return null; }

    public SessionManager.Event event(String stringValue) { return null; }

    public void reset() {}

    public static class Event {
        public SessionManager.Event addAttribute(String stringValue, String stringValue2) { return null; }

        public SessionManager.Event addBookmarkData(Bookmark bookmark) { return null; }

        public SessionManager.Event put(String stringValue, String stringValue2) { return null; }

        public void send() {}

        public SessionManager.Event withAnnotation(NoteAnnotation noteAnnotation) { return null; }
    }
}
