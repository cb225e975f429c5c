// Stand-in for the PDF SDK's NewPage (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.service;

public class NewPage {
}
