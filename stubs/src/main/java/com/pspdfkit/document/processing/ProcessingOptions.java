// Stand-in for the PDF SDK's ProcessingOptions (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.processing;

public class ProcessingOptions {
}
