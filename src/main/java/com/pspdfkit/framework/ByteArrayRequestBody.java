/*
 * Sends an in-memory byte array as an OkHttp request body, reporting its exact size and media
 * type. The actual copy into the network sink is handed to a static helper on the owning
 * NetworkClient.
 */
package com.pspdfkit.framework;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

class ByteArrayRequestBody extends RequestBody {
    final NetworkClient owner;
    final MediaType mediaType;
    final byte[] content;

    ByteArrayRequestBody(NetworkClient owner, MediaType mediaType, byte[] bArr) {
        this.owner = owner;
        this.mediaType = mediaType;
        this.content = bArr;
    }

    @Override
    public long contentLength() {
        // An exact length lets OkHttp send a fixed Content-Length instead of a chunked body.
        return (long) this.content.length;
    }

    @Override
    public MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public void writeTo(BufferedSink dst) throws IOException {
        // A fresh stream is wrapped on each call, so a repeated write, for example a retry, starts
        // again at the first byte.
        NetworkClient.access$800(this.owner, Okio.source(new ByteArrayInputStream(this.content)), dst);
    }
}
