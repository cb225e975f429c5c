// Stand-in for the PDF SDK's InstantDocumentDescriptor (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.client;

public class InstantDocumentDescriptor {
}
