// Stand-in for the PDF SDK's SharingDialog (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.dialog;

public class SharingDialog {
}
