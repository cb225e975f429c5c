// Stand-in for the PDF SDK's StampPickerItem (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.stamps;

import android.graphics.Bitmap;
import com.pspdfkit.annotations.Annotation;

public class StampPickerItem {
    public static StampPickerItem.FromBitmap fromBitmap(Bitmap bitmap) { return null; }

    public static class FromBitmap {
        public StampPickerItem.FromBitmap.Build build() { return null; }

        public static class Build {
            public Annotation createStampAnnotation(int value) { return null; }
        }
    }
}
