/*
 * Pairs an InputStream with a length supplied by the caller. The class neither reads nor closes
 * the stream, so closing it is left to whoever uses it.
 */
package com.obroto.huddle.model;

import java.io.InputStream;

public class StreamResource {
    private final InputStream stream;

    private final long length;

    public StreamResource(InputStream stream, long length) {
        this.stream = stream;
        this.length = length;
    }

    public InputStream getStream() {
        return stream;
    }

    public long getLength() {
        return length;
    }

}
