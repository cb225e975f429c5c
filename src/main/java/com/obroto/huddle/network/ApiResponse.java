/*
 * Immutable holder for one HTTP result: the status code, the body text and the Last-Modified
 * value. The shorter constructors leave body and lastModified null; HttpClient also uses the code
 * field for its own failure markers, -999 and -1.
 */
package com.obroto.huddle.network;

public class ApiResponse {

    private final int code;
    private final String lastModified;

    private final String body;

    public ApiResponse(int code, String body, String lastModified) {

        this.code = code;
        this.body = body;
        this.lastModified = lastModified;
    }

    public ApiResponse(int code, String body) {

        this.code = code;
        this.body = body;
        this.lastModified = null;
    }

    public ApiResponse(int code) {

        this.code = code;
        this.body = null;
        this.lastModified = null;
    }

    public String getBody() {

        return body;
    }

    public String getLastModified() {

        return lastModified;
    }

    public int getCode() {

        return code;
    }
}
