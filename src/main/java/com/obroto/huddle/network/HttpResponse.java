package com.obroto.huddle.network;

import java.io.InputStream;

/**
 * Streamed call result. code is the HTTP status or -999 for a failed connection; body is the
 * unread response stream, which the caller must close, and length is -1 when unknown.
 */
public class HttpResponse {

    private final int code;
    private final InputStream body;
    private final long length;
    private final String lastModified;

    public HttpResponse(int code, InputStream body, long length, String lastModified) {

        this.code = code;
        this.body = body;
        this.length = length;
        this.lastModified = lastModified;
    }

    public int getCode() {

        return code;
    }

    public InputStream getBody() {

        return body;
    }

    public long getLength() {

        return length;
    }

    public String getLastModified() {

        return lastModified;
    }
}
