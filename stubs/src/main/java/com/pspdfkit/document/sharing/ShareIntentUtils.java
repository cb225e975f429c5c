// Stand-in for the PDF SDK's ShareIntentUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.sharing;

import android.content.Context;
import android.content.Intent;

public class ShareIntentUtils {
    public static Intent prepareIntent(Context context, Intent intent) { return intent; }

    public static Intent getChooserIntent(Intent intent, String title) { return null; }
}
