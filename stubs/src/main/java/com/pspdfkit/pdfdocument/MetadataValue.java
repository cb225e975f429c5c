// Stand-in for the PDF SDK's MetadataValue (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.pdfdocument;

public class MetadataValue {
    public MetadataValue(String stringValue) {
    }

    public String getString() { return null; }
}
