// Stand-in for the PDF SDK's FlatBuffers table base Table (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class Table {
}
