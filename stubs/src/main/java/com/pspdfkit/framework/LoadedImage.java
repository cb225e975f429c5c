// Stand-in for the PDF SDK's LoadedImage (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Bitmap;

public class LoadedImage {
    public float getHeight() { return 0f; }

    public Bitmap getImage() { return null; }

    public float getWidth() { return 0f; }
}
