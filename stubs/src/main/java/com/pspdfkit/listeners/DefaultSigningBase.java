// Stand-in for the PDF SDK's DefaultSigningBase (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.listeners;

public class DefaultSigningBase implements SigningBase {
}
