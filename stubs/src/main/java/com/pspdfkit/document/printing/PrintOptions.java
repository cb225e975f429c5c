// Stand-in for the PDF SDK's PrintOptions (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.printing;

public class PrintOptions {
}
