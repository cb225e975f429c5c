/*
 * Supplies a file's thumbnail, posting the cached image first and then refetching it unless the
 * image is under an hour old. A decoded fetch is posted, cached in ImageCache, and recorded in the
 * images store with the response message. A missing cached image or a failed fetch removes that
 * record.
 */
package com.obroto.huddle.handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obroto.huddle.network.result.ApiResult;
import com.obroto.huddle.network.RemoteFetcher;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.ImageCache;
import com.obroto.huddle.actions.DeleteAction;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.Thumbnail;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import b.b.b.g.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class ThumbnailHandler {

    private final EventBusWrapper bus;
    private final ImageCache cache;
    private final RemoteFetcher api;
    private final EntityCache<NamedItem> images;

    public ThumbnailHandler(EventBusWrapper bus, ImageCache cache, RemoteFetcher api, EntityCache<NamedItem> images) {
        this.bus = bus;
        this.cache = cache;
        this.api = api;
        this.images = images;
    }

    public void fetch(DeleteAction signal) throws b_2 {
        String fileId = signal.getHuddleId();
        Thumbnail storedImage = cache.getImage(fileId);

        Date imageCreated = null;
        if (storedImage != null) {
            bus.post(storedImage);
            imageCreated = storedImage.getDate();
        } else {
            images.remove(fileId);
        }

        Date now = new Date();
        // With no cached image, diff stays at Float.MAX_VALUE, so the fetch always runs.
        float diff = Float.MAX_VALUE;
        if (imageCreated != null) {
            float before = imageCreated.getTime();
            long after = now.getTime();
            // Age in hours: an image made 30 minutes ago gives 1,800,000 ms / 3,600,000 = 0.5,
            // which is below 1, so the method returns.
            diff = (after - before) / (1000 * 60 * 60f);
        }

        // Thumbnails younger than an hour are not fetched again
        if (diff < 1) return;

        ApiResult<InputStream> apiResponse = api.fetchStream(fileId);
        InputStream binary = apiResponse.getValue();

        if (binary != null) {
            Bitmap img;
            // The stream is closed in finally whether or not decoding succeeds, and a close error
            // is ignored.
            try {
                img = BitmapFactory.decodeStream(binary);
            } finally {
                try {
                    binary.close();
                } catch (IOException ignored) {
                    // nothing more to release
                }
            }
            // The new thumbnail is stamped with the current time, which starts the next one-hour
            // window.
            Thumbnail image = new Thumbnail(fileId, img, new Date());
            bus.post(image);
            cache.put(image);

            images.put(new NamedItem(fileId, apiResponse.getMessage()));
        } else {
            images.remove(fileId);
        }
    }
}
