// Stand-in for the PDF SDK's UriImageLoader (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import android.net.Uri;
import io.reactivex.Single;

public class UriImageLoader {
    public static UriImageLoader INSTANCE;

    public Single<LoadedImage> load(Context context, Uri uri) { return null; }
}
