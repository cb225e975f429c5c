/*
 * Makes requests conditional. When the EntityCache holds an entry for the exact request URL and
 * that entry's name is set, the name is sent as the If-Modified-Since value, so the server can
 * answer 304 instead of resending the body.
 */
package com.obroto.huddle.network;

import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.repository.EntityCache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    private final EntityCache<NamedItem> cacheStore;

    public CacheInterceptor(EntityCache<NamedItem> cacheStore) {
        this.cacheStore = cacheStore;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // The key is the full URL string, query included, so the same path with different
        // parameters has separate entries.
        NamedItem cacheEntry = cacheStore.get(original.url().toString());
        if (cacheEntry != null && cacheEntry.getName() != null) {
            Request.Builder requestBuilder = original.newBuilder().addHeader("If-Modified-Since", cacheEntry.getName());
            Request request = requestBuilder.build();
            return chain.proceed(request);
        } else {
            return chain.proceed(original);
        }
    }

}
