// Stand-in for the PDF SDK's SessionManager (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class SessionManager {
    public SessionManager.Event event(String stringValue) { return null; }

    public void reset() {}

    public static class Event {
        public void send() {}
    }
}
