// Stand-in for the PDF SDK's StampPickerItem (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.stamps;

import android.content.Context;
import android.graphics.Bitmap;
import com.pspdfkit.annotations.Annotation;

public class StampPickerItem {
    public Annotation createStampAnnotation(int value) { return null; }

    public static StampPickerItem.Builder fromBitmap(Bitmap bitmap) { return null; }

    public static StampPickerItem.Builder fromStampType(Context context, StampType stampType) { return null; }

    public static class Builder {
        public StampPickerItem build() { return null; }

        public void withDateTime(boolean enabled, boolean enabled2) {}
    }
}
