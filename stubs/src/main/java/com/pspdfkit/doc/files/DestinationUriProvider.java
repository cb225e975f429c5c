// Stand-in for the PDF SDK's DestinationUriProvider (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.doc.files;

import android.net.Uri;
import io.reactivex.Maybe;

public interface DestinationUriProvider {
    Maybe<Uri> getDestinationUri(String actionIntent);
}
