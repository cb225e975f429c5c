// Stand-in for the PDF SDK's PageBox (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.doc;

public class PageBox {
}
