/*
 * LRU cache of bitmap entries keyed by string, sized by the second constructor argument. Each
 * entry that is evicted, removed or replaced has its managed bitmap released.
 */
package com.pspdfkit.framework;

public final class ValueLruCache extends androidx.collection.LruCache<String, BitmapCacheEntry> {
    ValueLruCache(int i, int i2) {
        super(i2);
    }

    @Override
    public void entryRemoved(boolean z, String key, BitmapCacheEntry oldValue, BitmapCacheEntry bitmapCacheEntry) {
        super.entryRemoved(z, key, oldValue, bitmapCacheEntry);
        oldValue.getManagedBitmap().release();
    }
}
