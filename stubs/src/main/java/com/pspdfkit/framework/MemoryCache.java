// Stand-in for the PDF SDK's MemoryCache (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Bitmap;

public class MemoryCache {
    public void clear() {}

    public Bitmap obtainBitmap(int value, int value2) { return null; }
}
