/*
 * Caches thumbnails in a memory bitmap cache backed by a file cache, plus a memory-only map of
 * when each id was last stored. getImage tries memory, then disk, and copies a disk hit into
 * memory.
 */
package com.obroto.huddle.repository;

import android.graphics.Bitmap;

import com.obroto.huddle.repository.cache.FileContentCache;
import com.obroto.huddle.cache.BitmapCache;
import com.obroto.huddle.model.Thumbnail;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {

    private final BitmapCache memoryCache;
    private final FileContentCache diskCache;

    private final Map<String, Date> timestamps = new HashMap<>();

    public ImageCache(BitmapCache memoryCache, FileContentCache diskCache) {

        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
    }

    public void clear() {

        // Only the timestamps and memory are cleared; disk entries stay, so later reads can still
        // find them, but with a null timestamp.
        timestamps.clear();
        memoryCache.clear();
    }

    public Thumbnail getImage(String id) {

        Date timestamp = timestamps.get(id);

        Bitmap image = memoryCache.get(id);

        if (image != null) {
            return new Thumbnail(id, image, timestamp);
        }

        image = diskCache.loadAvatar(id);

        if (image != null) {
            memoryCache.put(id, image);
            return new Thumbnail(id, image, timestamp);
        }

        return null;
    }

    public void put(Thumbnail bitmap) throws b.b.b.g.b_2 {

        // The timestamp records when this put happened, not anything about the image itself.
        timestamps.put(bitmap.getIdentifier(), new Date());
        memoryCache.put(bitmap.getIdentifier(), bitmap.getThumbnail());
        diskCache.saveAvatar(bitmap.getIdentifier(), bitmap.getThumbnail());
    }
}
