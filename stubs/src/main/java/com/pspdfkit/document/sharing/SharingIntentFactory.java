// Stand-in for the PDF SDK's SharingIntentFactory (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.sharing;

import android.content.Context;
import android.content.Intent;

public class SharingIntentFactory {
    public static Intent createIntent(Context context, SharingSource sharingSource, String stringValue) { return null; }

    public static Intent createTextIntent(String stringValue) { return null; }
}
