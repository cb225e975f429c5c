// Stand-in for the PDF SDK's DimensionUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import androidx.fragment.app.FragmentManager;

public class DimensionUtils {
    public static void animateBackground(ImageView imageView, ColorDrawable colorDrawable, int value) {}

    public static int dpToPixels(Context context, int value) { return 0; }

    public static int dpToPx(Context context, int value) { return 0; }

    public static boolean exceedsTouchSlop(Context context, int value, int value2, int value3, int value4) { return false; }

    public static Activity getActivity(Context context) { return null; }

    public static Drawable getDrawable(Context context, int value) { return null; }

    public static FragmentManager getFragmentManager(Activity activity) { return null; }

    public static Drawable getTintedDrawable(Context context, int value, int value2) { return null; }

    public static boolean isWithinTapSlop(Context context, int value, int value2, int value3, int value4) { return false; }
}
