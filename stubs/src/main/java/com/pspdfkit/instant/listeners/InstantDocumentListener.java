// Stand-in for the PDF SDK's InstantDocumentListener (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.listeners;

public class InstantDocumentListener {
}
