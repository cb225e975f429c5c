/*
 * Runs one upload in two phases on a worker thread. First it posts the document's metadata to the
 * record's creation link to get an upload URL, retrying with numbered titles on conflicts. Then it
 * streams the file to that URL while reporting progress. Progress, success and failure go both to
 * the UploadNotification and to the event bus as Reference events carrying status codes. On
 * success it tells the owning DocumentUploadService to forget the upload; cancel(true) and
 * failures post a final status and clear the record's upload state.
 */
package com.obroto.huddle.services;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Pair;

import com.obroto.huddle.R;
import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.network.ProgressRequestBody;
import com.obroto.huddle.events.StringKey;
import com.obroto.huddle.events.TextValue;
import com.obroto.huddle.events.ResultHolder;
import com.obroto.huddle.events.ResultWrapper;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.json.LinkParser;
import com.obroto.huddle.model.Reference;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTask implements Runnable, ProgressRequestBody.ProgressListener {
    private final UploadNotification notification;
    private final HttpClient uploadApiClient;
    private final UploadRecord record;
    private final UploadListener listener;
    private final NotificationManager notificationManager;
    private final AnalyticsTracker analytics;
    private final EventBusWrapper eventBus;
    /**
     * Set by cancel(); fail, onProgress and the default branch of run check it so that a cancelled
     * task stops reporting.
     */
    private boolean cancelled = false;
    /**
     * Counts title conflicts in the current attempt, and is reset whenever run must request a new
     * upload URL.
     */
    private int retryCount = 0;

    /**
     * If a document was already created, asks the server to delete it first. It then posts a
     * terminal Reference with status -2 when cancelled or -3 otherwise, and finally clears the
     * record's URL and name.
     */
    private void recordFinalStatus(boolean cancelled) {
        if (this.record.getFileName() != null) {
            this.uploadApiClient.delete(this.record.getFileName());
        }

        try {
            Reference documentReference;
            if (cancelled) {
                documentReference = new Reference(this.record.getFileName(), -1, this.record.getDocument().getMimeType(), this.record.getDocument().getExtension(), -2);
            } else {
                documentReference = new Reference(this.record.getFileName(), -1, this.record.getDocument().getMimeType(), this.record.getDocument().getExtension(), -3);
            }

            ResultWrapper event = new ResultWrapper(documentReference);
            this.eventBus.post(event);
        } catch (IllegalDomainObjectException exception) {
            timber.log.Timber.e(exception, "Error creating uploading document");
        }
        this.record.clearUploadState();
    }

    private void requestUploadUrl() {
        String title = this.record.getDocument().getTitle();
        if (retryCount != 0) {
            // For example, retryCount 2 turns "Report" into "Report (2)"; Locale.US keeps the
            // digits ASCII.
            title = title + String.format(Locale.US, " (%d)", retryCount);
        }

        // Requests are sent with retryCount 0 through 4; the call that reaches 5 fails instead of
        // posting.
        if (retryCount >= 5) {
            fail(R.string.upload_failed_notification_general);
            return;
        }

        // These headers announce the type and byte length of the content that will later be sent
        // to the returned URL.
        ArrayList<Pair<String, String>> movieInfo = new ArrayList<>();
        movieInfo.add(new Pair<>("X-Upload-Content-Type", this.record.getDocument().getMimeType()));
        movieInfo.add(new Pair<>("X-Upload-Content-Length", String.valueOf(this.record.getDocument().getSize())));

        JSONObject body = null;
        try {
            body = new JSONObject();
            body.put("title", title);
            body.put("description", this.record.getDocument().getDescription());
            // The extension is sent with a leading dot, so pdf becomes ".pdf".
            body.put("extension", "." + this.record.getDocument().getExtension());
        } catch (JSONException e) {
            timber.log.Timber.e(e, "upload post document metadata failed");
        }

        // Posted to the link held in the record's extension field, which the service filled from
        // the create-document link.
        ApiResponse res = uploadApiClient.postWithHeaders(this.record.getExtension(), body.toString(), movieInfo);

        switch (res.getCode()) {
            // -999 maps to the no-connection failure message.
            case -999:
                fail(R.string.upload_failed_notification_no_connection);
                break;
            // Recursion depth is bounded by the five-attempt check at the top of this method.
            case HttpURLConnection.HTTP_CONFLICT:
            case 422:
                // title already taken: retry with a numbered title
                retryCount++;
                requestUploadUrl();
                break;
            case HttpURLConnection.HTTP_CREATED:
                try {
                    // The upload link becomes the upload URL, and the self link is stored as the
                    // record's file name.
                    LinkParser parser = new LinkParser(res.getBody());
                    this.record.updateAfterUpload(
                            title,
                            parser.getUploadLink(),
                            parser.getSelfLink());

                    // Announces the created document's link before any bytes are sent.
                    this.eventBus.post(new StringKey(this.record.getFileName()));
                } catch (JSONException exception) {
                    timber.log.Timber.e(exception, "Error parsing response");
                    fail(R.string.upload_failed_notification_general);
                }
                break;
            default:
                fail(R.string.upload_failed_notification_general);
                break;
        }
    }

    /**
     * Does nothing after cancellation, so a cancelled task shows no failure. Otherwise it shows
     * the failure notification with Retry and posts the -3 final status.
     */
    private void fail(int messageResourceId) {
        if (this.cancelled) {
            return;
        }

        analytics.trackOnline("Android - Upload Failed", null);

        this.notification.showFailure(messageResourceId);
        this.recordFinalStatus(this.cancelled);
    }

    /**
     * Used by the service's Clear action to remove the local file without touching the
     * notification.
     */
    public void deleteRecordFile() {
        this.record.deleteFile();
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Called back during uploadFile, since run passes this task as the listener; each call updates
     * the bar and posts a ResultHolder with status -1.
     */
    public void onProgress(int progress) {
        if (this.cancelled) {
            return;
        }

        this.notification.updateProgress(progress);

        try {
            Reference document = new Reference(this.record.getFileName(), progress, this.record.getDocument().getMimeType(), this.record.getDocument().getExtension(), -1);

            ResultHolder event = new ResultHolder(document);
            this.eventBus.post(event);
        } catch (IllegalDomainObjectException exception) {
            timber.log.Timber.e(exception, "Error creating uploading document");
        }

    }

    /**
     * cancel(true) removes the notification, posts the -2 status after deleting any created server
     * document, and deletes the local file. cancel(false), used by Retry, only resets the flag so
     * the task can run again.
     */
    public void cancel(boolean cancelled) {
        this.record.getDocument().getTitle();
        this.record.getId();
        this.cancelled = cancelled;

        if (cancelled) {
            this.notificationManager.cancel(this.record.getId());
            this.recordFinalStatus(cancelled);
            this.record.deleteFile();
        }
    }

    @Override
    public void run() {
        // Reposting progress under the same id replaces a failure notification when Retry reruns
        // the task.
        this.notification.showProgress();

        // A URL from an earlier successful request is reused; failures clear it, so a retry after
        // a failure requests a new URL.
        if (this.record.getUploadUrl() == null) {
            retryCount = 0;
            requestUploadUrl();
        }

        // Checked again because requestUploadUrl may have failed and left the URL null.
        if (this.record.getUploadUrl() != null) {
            ApiResponse res = this.uploadApiClient.uploadFile(this.record.getUploadUrl(), this.record.getDocument(), this);

            switch (res.getCode()) {
                case -999:
                    fail(R.string.upload_failed_notification_no_connection);
                    break;
                // A -1 result ends the run without changing the notification or posting events.
                case -1:
                    break;
                case HttpURLConnection.HTTP_ACCEPTED:
                    // The success notification opens the document through its self link, which is
                    // stored as fileName.
                    this.notification.showSuccess(this.record.getFileName());

                    ((DocumentUploadService) this.listener).onUploadFinished(this.record.getId());

                    // Posted after the service has dropped this upload from its active map and its
                    // store.
                    this.eventBus.post(new TextValue(this.record.getFileName()));

                    // The local copy is deleted only after the server accepted the upload.
                    this.record.deleteFile();
                    break;
                default:
                    // A cancel that arrives during the transfer suppresses the failure report.
                    if (cancelled)
                        return;
                    fail(R.string.upload_failed_notification_general);
            }
        }
    }

    /**
     * Declares no methods; run casts the listener to DocumentUploadService to report completion.
     */
    public interface UploadListener {

    }

    public UploadTask(UploadRecord record, UploadListener listener, Context context, HttpClient uploadApiClient, AnalyticsTracker analytics, EventBusWrapper eventBus) {
        this.record = record;
        this.listener = listener;
        this.uploadApiClient = uploadApiClient;
        this.analytics = analytics;
        this.eventBus = eventBus;
        // "notification" is the NOTIFICATION_SERVICE name.
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
        // Each task owns its own notification, keyed by the record's id.
        this.notification = new UploadNotification(context, this.notificationManager, record);
    }
}
