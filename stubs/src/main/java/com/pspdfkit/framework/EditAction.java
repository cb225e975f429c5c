// Stand-in for the PDF SDK's EditAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class EditAction {
}
