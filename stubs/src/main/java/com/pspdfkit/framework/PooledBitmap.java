// Stand-in for the PDF SDK's PooledBitmap (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Bitmap;

public class PooledBitmap {
    public PooledBitmap() {
    }

    public PooledBitmap(int value, int value2, Bitmap.Config config) {
    }

    public void acquire() {}

    public Bitmap getBitmap() { return null; }

    public void release() {}
}
