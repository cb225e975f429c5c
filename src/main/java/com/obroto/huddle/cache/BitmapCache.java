/*
 * Keeps decoded bitmaps in memory by URL and evicts the least recently used ones once their total
 * byte count passes a budget taken from the device's per-app memory class.
 */
package com.obroto.huddle.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache {

    private final LruCache<String, Bitmap> cache;

    public BitmapCache (Context context) {
        // A fifth of the app's memory class, in bytes
        int cacheSize = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024 / 5;
        // For a memory class of 256 MB the budget is 256 * 1024 * 1024 / 5 = 53,687,091 bytes, and
        // sizeOf measures each bitmap in bytes to match that unit.
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override protected int sizeOf (String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void clear () {
        cache.evictAll();
    }

    public Bitmap get (String url) {
        return cache.get(url);
    }

    public void put (String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
