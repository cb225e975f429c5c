// Stand-in for the PDF SDK's MailParams (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class MailParams {
    public String getTo() { return null; }

    public String getCc() { return null; }

    public String getBcc() { return null; }

    public String getSubject() { return null; }

    public String getMessage() { return null; }
}
