// Stand-in for the PDF SDK's ToolHandler (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public interface ToolHandler {
}
