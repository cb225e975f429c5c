// Stand-in for the PDF SDK's MediaAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.model.actions;

public class MediaAction {
}
