/*
 * Caches rendered full-page bitmaps keyed by document uid and page index, so each page holds at
 * most one bitmap regardless of render options. get returns a cached bitmap only when the entry's
 * stored render options match the request, and null otherwise; remove drops one page and clear
 * drops everything.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import com.pspdfkit.document.PdfDocument;

import java.util.Arrays;
import java.util.Locale;

public final class PageBitmapCache {
    private final ValueLruCache bitmapCache = new ValueLruCache(10, 10);

    public final void remove(PdfDocument pdfDocument, int pageIndex) {
        this.bitmapCache.remove(createCacheKey(pdfDocument, pageIndex));
    }

    private final String createCacheKey(PdfDocument pdfDocument, int pageIndex) {
        Locale locale = Locale.getDefault();
        // Keys look like d[uid]p[3], with the uid and page index formatted in the default locale.
        String format = String.format(locale, "d[%s]p[%d]", Arrays.copyOf(new Object[]{pdfDocument.getUid(), Integer.valueOf(pageIndex)}, 2));
        return format;
    }

    public final void put(FullPageRenderRequest fullPageRenderRequest, PooledBitmap pooledBitmap) {
        ValueLruCache cache = this.bitmapCache;
        DocumentState documentState = fullPageRenderRequest.document;
        // A new bitmap for the same document and page replaces the previous entry.
        cache.put(createCacheKey(documentState, fullPageRenderRequest.pageIndex), new BitmapCacheEntry(pooledBitmap, fullPageRenderRequest));
    }

    public final Bitmap get(FullPageRenderRequest fullPageRenderRequest) {
        ValueLruCache cache = this.bitmapCache;
        DocumentState documentState = fullPageRenderRequest.document;
        BitmapCacheEntry entry = cache.get(createCacheKey(documentState, fullPageRenderRequest.pageIndex));
        if (entry != null) {
            Bitmap bitmap;
            // The cached bitmap itself serves as the lock while its render options are checked.
            synchronized (entry.getBitmap()) {
                // A mismatch in render options returns null but leaves the entry in place.
                if (entry.matchesRenderOptions(fullPageRenderRequest)) {
                    bitmap = entry.getBitmap();
                } else {
                    bitmap = null;
                }
            }
            return bitmap;
        }
        return null;
    }

    public final void clear() {
        this.bitmapCache.evictAll();
    }
}
