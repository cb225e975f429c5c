/*
 * Provides an OkHttp request body backed by a file. It reports the file's size and the given media
 * type, and hands the writing of the bytes to the uploader together with an Okio source for the
 * file.
 */
package com.pspdfkit.framework;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

class FileRequestBody extends RequestBody {
    final MediaType mediaType;
    final FileUploader uploader;
    final File file;

    FileRequestBody(FileUploader uploader, MediaType mediaType, File file) {
        this.uploader = uploader;
        this.mediaType = mediaType;
        this.file = file;
    }

    @Override // okhttp3.RequestBody
    public long contentLength() {
        // Reads the length on each call, so it reflects the file as it is now. `File.length`
        // returns 0 for a missing file.
        return this.file.length();
    }

    @Override // okhttp3.RequestBody
    public MediaType contentType() {
        return this.mediaType;
    }

    @Override // okhttp3.RequestBody
    public void writeTo(BufferedSink sink) throws IOException {
        // A new source is opened on every call, so the body can be written more than once. The
        // uploader copies from that source into the sink.
        FileUploader.access$800(this.uploader, okio.Okio.source(this.file), sink);
    }
}
