// Stand-in for the PDF SDK's BitmapPool (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class BitmapPool {
}
