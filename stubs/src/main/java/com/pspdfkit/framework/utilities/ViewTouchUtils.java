// Stand-in for the PDF SDK's ViewTouchUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import android.view.MotionEvent;
import com.pspdfkit.framework.MediaView;

public class ViewTouchUtils {
    public static boolean isOnContent(MediaView mediaView, MotionEvent motionEvent) { return false; }

    public static boolean isWithinBounds(MediaView mediaView, MotionEvent motionEvent) { return false; }
}
