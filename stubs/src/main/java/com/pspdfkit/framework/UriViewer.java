// Stand-in for the PDF SDK's UriViewer (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.net.Uri;

public class UriViewer {
    public static class Companion {
        public static void start(Object object, Object object2, Uri uri) {}
    }
}
