// Stand-in for the PDF SDK's AnalyticsTracker (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.app.Activity;

public class AnalyticsTracker {
    public ListenerFragment findFragment(Activity activity, Class<ListenerFragment> classValue) { return null; }
}
