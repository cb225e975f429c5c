/*
 * Streams a picked file as an OkHttp request body and reports upload progress. writeTo copies the
 * file in 1024-byte chunks. Before each chunk it checks whether the listener has been cancelled,
 * and it sends throttled percentage updates, ending with 100 once the whole file is written. The
 * length and media type are taken from the PickedDocument, so its size must match the file for the
 * declared length to be right.
 */
package com.obroto.huddle.network;

import com.obroto.huddle.model.PickedDocument;
import com.obroto.huddle.services.UploadTask;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    /**
     * Declared as ProgressListener, but every use casts it to UploadTask, so any other listener
     * makes writeTo throw a ClassCastException.
     */
    private final ProgressListener listener;
    private final PickedDocument uploadFile;

    public ProgressRequestBody(PickedDocument uploadFile, ProgressListener listener) {
        this.uploadFile = uploadFile;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return uploadFile.getSize();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(uploadFile.getMimeType());
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = uploadFile.getSize();
        byte[] buffer = new byte[1024];
        InputStream in = null;
        try {
            in = new FileInputStream(uploadFile.getFile());
            long uploaded = 0;
            int read;
            // lastTime starts when the upload starts, so no update is sent during the first two
            // seconds.
            long lastTime = System.currentTimeMillis();
            int lastPercent = 0;
            while ((read = in.read(buffer)) != -1) {
                if (((UploadTask) listener).isCancelled()) {
                    // Cancellation surfaces as an InterruptedIOException that records how many
                    // bytes were already written, and throwing it ends the body write.
                    InterruptedIOException interruptedIOException = new InterruptedIOException("File Upload Cancelled");
                    interruptedIOException.bytesTransferred = (int) uploaded;
                    throw interruptedIOException;
                }
                sink.write(buffer, 0, read);
                uploaded += read;
                long currentTime = System.currentTimeMillis();
                long ellapsedTime = currentTime - lastTime;
                // Whole percent of bytes sent so far; 512000 of 2048000 bytes gives 25.
                int percent = (int) (100 * uploaded / fileLength);
                // report at most every two seconds, and only when the percentage changed
                if (lastPercent != percent && ellapsedTime > 2000) {
                    lastTime = System.currentTimeMillis();
                    ((UploadTask) listener).onProgress(percent);
                    lastPercent = percent;
                }
            }
            ((UploadTask) listener).onProgress(100);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public interface ProgressListener {
    }

}
