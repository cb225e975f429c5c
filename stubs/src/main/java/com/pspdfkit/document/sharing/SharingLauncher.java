// Stand-in for the PDF SDK's SharingLauncher (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.sharing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import com.pspdfkit.annotations.Document;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.embedded.EmbeddedFile;
import io.reactivex.Single;

public class SharingLauncher {
    /**
     * Both Single methods return null in this stub, so subscribing to their result throws a
     * NullPointerException, while the SDK's methods return a Single.
     */
    public static Single<Uri> prepareUri(Activity activity, EmbeddedFile embeddedFile) { return null; }

    public static Single<Uri> saveBitmapForSharing(Context context, Bitmap bitmap) { return null; }

    public static void share(SharingController sharingController, PdfDocument pdfDocument, SharingConfiguration sharingConfiguration) {}

    public static void shareBitmap(Bitmap bitmap, DocumentSharingController documentSharingController) {}

    public static void shareDocument(Document document, DocumentSharingController documentSharingController) {}

    public static void shareEmbeddedFile(EmbeddedFile embeddedFile, DocumentSharingController documentSharingController) {}
}
