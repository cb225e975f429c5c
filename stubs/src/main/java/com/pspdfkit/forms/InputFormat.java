// Stand-in for the PDF SDK's InputFormat (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.forms;

public enum InputFormat {
    NORMAL,
    NUMBER,
    DATE,
    TIME
}
