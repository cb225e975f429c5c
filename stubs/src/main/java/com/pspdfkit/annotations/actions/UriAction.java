// Stand-in for the PDF SDK's UriAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

import android.net.Uri;

public class UriAction {
    public Uri getUri() { return null; }
}
