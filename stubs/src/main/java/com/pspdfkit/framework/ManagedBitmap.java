// Stand-in for the PDF SDK's ManagedBitmap (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Bitmap;

public class ManagedBitmap extends PooledBitmap {
    public ManagedBitmap(Bitmap bitmap, int value, int value2) {
    }

    public ManagedBitmap(Bitmap bitmap) {
    }
}
