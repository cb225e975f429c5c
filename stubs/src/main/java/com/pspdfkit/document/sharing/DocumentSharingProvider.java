// Stand-in for the PDF SDK's DocumentSharingProvider (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.sharing;

import android.content.Context;
import android.net.Uri;

public class DocumentSharingProvider {
    public static void deleteSharedUri(Context context, Uri uri) {}
}
