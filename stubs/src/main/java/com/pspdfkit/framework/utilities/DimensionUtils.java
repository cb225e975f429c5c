// Stand-in for the PDF SDK's DimensionUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import android.app.Activity;
import android.content.Context;

public class DimensionUtils {
    public static Activity getActivity(Context context) { return null; }
}
