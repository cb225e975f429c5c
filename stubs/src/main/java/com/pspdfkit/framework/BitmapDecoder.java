// Stand-in for the PDF SDK's BitmapDecoder (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class BitmapDecoder {
    public static BitmapDecoder INSTANCE;

    public Bitmap decodeBitmap(Context context, Uri uri, Object object) { return null; }
}
