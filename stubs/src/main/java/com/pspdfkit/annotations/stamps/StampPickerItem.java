// Stand-in for the PDF SDK's StampPickerItem (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.stamps;

public class StampPickerItem {
}
