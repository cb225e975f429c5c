// Stand-in for the PDF SDK's PdfActivityConfiguration (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.configuration.activity;

public class PdfActivityConfiguration {
}
