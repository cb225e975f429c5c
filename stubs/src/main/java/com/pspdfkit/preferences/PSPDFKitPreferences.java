// Stand-in for the PDF SDK's PSPDFKitPreferences (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.preferences;

import android.content.Context;
import java.util.List;

public class PSPDFKitPreferences {
    public static PSPDFKitPreferences get(Context context) { return null; }

    public List<Integer> getRecentlyUsedColors() { return null; }

    public void setRecentlyUsedColors(List<Integer> list) {}
}
