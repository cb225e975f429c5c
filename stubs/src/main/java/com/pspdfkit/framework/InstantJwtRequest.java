// Stand-in for the PDF SDK's InstantJwtRequest (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class InstantJwtRequest {
    public static InstantJwtRequest create(String stringValue, String stringValue2, Object object) { return null; }

    public String getToken() { return null; }
}
