// Stand-in for the PDF SDK's SharingLauncher (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.sharing;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import com.pspdfkit.document.PdfDocument;
import io.reactivex.Single;

public class SharingLauncher {
    public static Single<Uri> saveBitmapForSharing(Context context, Bitmap bitmap) { return null; }

    public static void share(SharingController sharingController, PdfDocument pdfDocument, SharingConfiguration sharingConfiguration) {}
}
