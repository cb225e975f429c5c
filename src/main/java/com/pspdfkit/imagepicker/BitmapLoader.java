/*
 * Decodes a bitmap from an image URI after rejecting null arguments, and lets any decoding
 * failure, checked or not, escape without a throws clause.
 */
package com.pspdfkit.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pspdfkit.framework.BitmapDecoder;
import com.pspdfkit.framework.utilities.Preconditions;

public class BitmapLoader {

    private static Bitmap decodeImage(final Context context, final Uri imageUri)throws Exception {
        Preconditions.checkArgumentNotNull(context,"context");
        Preconditions.checkArgumentNotNull(imageUri,"imageUri");
        return BitmapDecoder.INSTANCE.decodeBitmap(context, imageUri, null);
    }

    public static Bitmap loadImage(final Context context, final Uri imageUri){
        try {
            return decodeImage(context, imageUri);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to the type parameter is unchecked and erased, so the original throwable is
        // thrown unchanged. The RuntimeException return type only lets callers write throw.
        throw (T) th;
    }

}
