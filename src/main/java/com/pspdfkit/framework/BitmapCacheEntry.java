/*
 * Pairs a pooled bitmap with a hash of the render request it was drawn for, so a later request can
 * be checked against it by comparing hashes instead of whole request objects. The constructor
 * calls acquire on the pooled bitmap and fixes the hash for the entry's lifetime.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

final class BitmapCacheEntry {

    public final Bitmap getBitmap() {
        final Bitmap bitmap = this.managedBitmap.getBitmap();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(bitmap, "managedBitmap.bitmap");
        return bitmap;
    }

    public final boolean matchesRenderOptions(final FullPageRenderRequest renderOptions) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(renderOptions, "renderOptions");
        // Only hashes are compared, so two different requests that hash to the same int also count
        // as a match.
        return RenderOptionsUtils.computeHash(renderOptions) == this.optionsHash;
    }

    public BitmapCacheEntry(final PooledBitmap managedBitmap, final FullPageRenderRequest renderOptions) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(managedBitmap, "managedBitmap");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(renderOptions, "renderOptions");
        this.managedBitmap = managedBitmap;
        this.managedBitmap.acquire();
        this.optionsHash = RenderOptionsUtils.computeHash(renderOptions);
    }

    public final com.pspdfkit.framework.PooledBitmap getManagedBitmap() {
        return this.managedBitmap;
    }

    private final com.pspdfkit.framework.PooledBitmap managedBitmap;

    private final int optionsHash;
}
