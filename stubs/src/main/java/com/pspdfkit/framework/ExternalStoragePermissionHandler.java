// Stand-in for the PDF SDK's ExternalStoragePermissionHandler (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ExternalStoragePermissionHandler {
    public void requestPermission(Activity activity, FragmentManager fragmentManager, FeatureChecker featureChecker, Function1<Boolean,Unit> function1) {}
}
