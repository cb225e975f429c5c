// Stand-in for the PDF SDK's MailParams (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class MailParams {
    public String bcc;
    public String cc;
    public String message;
    public String subject;
    public String to;
}
