// Stand-in for the PDF SDK's obfuscated cb (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import io.reactivex.Single;

public class cb {
    public static Single<Bitmap> a(FullPageRenderOptions fullPageRenderOptions) { return null; }
}
