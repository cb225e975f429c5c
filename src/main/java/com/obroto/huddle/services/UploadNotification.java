/*
 * Drives the system notification for one upload through its life. It starts as an ongoing progress
 * notification with a Cancel action and is updated in place. It ends as either a success
 * notification that opens the uploaded document or a failure notification with a Retry action.
 * Every post uses the upload id, so each state replaces the previous one for that upload.
 * showProgress must run before updateProgress, because it creates the builder that updates reuse.
 * The Cancel, Retry and dismiss actions are PendingIntents that route back to
 * DocumentUploadService carrying the upload id.
 */
package com.obroto.huddle.services;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.obroto.huddle.R;
import com.obroto.huddle.model.PickedDocument;
import com.obroto.huddle.frontend.FileSizeFormatter;
import com.obroto.huddle.frontend.activities.DocumentActivity;

public class UploadNotification {
    private final Context context;
    private final NotificationManager notificationManager;
    private final PickedDocument document;
    private final int uploadId;
    /**
     * The teal accent is resolved once and reused as the tint on every notification and as the
     * light colour on success.
     */
    private final int color;

    /**
     * Captured at construction and reused as the notification time, so repeated updates keep a
     * stable timestamp.
     */
    private final long startTime;
    /**
     * Set only by showProgress; updateProgress measures elapsed time from it.
     */
    private long lastUpdateTime;
    /**
     * Stays null until showProgress runs, and updateProgress dereferences it.
     */
    private NotificationCompat.Builder progressBuilder;

    public UploadNotification(Context context, NotificationManager notificationManager, UploadRecord record) {
        this.context = context;
        this.notificationManager = notificationManager;
        this.document = record.getDocument();
        this.uploadId = record.getId();
        this.color = ContextCompat.getColor(this.context, R.color.huddle_teal);

        this.startTime = System.currentTimeMillis();
    }

    @SuppressLint("InlinedApi")
    public void showProgress() {
        NotificationCompat.Builder progressBuilder = new NotificationCompat.Builder(this.context);
        String size = FileSizeFormatter.formatSize(this.document.getSize());
        // The content text reads as the formatted size, a bullet, then title.extension, e.g.
        // "<size> • report.pdf".
        String document = String.format("%s \u2022 %s.%s", new Object[]{size, this.document.getTitle(), this.document.getExtension()});
        int drawable = R.drawable.ic_cloud_upload_white_24dp;
        NotificationCompat.Action action = new NotificationCompat.Action(R.drawable.ic_close_white_24dp, "Cancel", DocumentUploadService.createCancelIntent(this.context, this.uploadId));
        progressBuilder.setSmallIcon(drawable);
        // These placeholder title and text values are overwritten below, before build() is called.
        progressBuilder.setContentTitle("A Notification");
        progressBuilder.setContentText("Text");
        progressBuilder.setPriority(1);
        progressBuilder.setColor(this.color);
        progressBuilder.setContentTitle(this.context.getString(R.string.upload_progress_notification_title));
        progressBuilder.setContentText(document);
        // Adding to mActions attaches the Cancel button, whose PendingIntent sends the service's
        // Cancel action for this upload id.
        progressBuilder.mActions.add(action);
        progressBuilder.setOngoing(true);
        progressBuilder.setTicker(this.context.getString(R.string.upload_progress_notification_ticker, new Object[]{this.document.getTitle(), this.document.getExtension()}));
        // A determinate bar out of 100 that starts at 0; updateProgress moves it on the same
        // scale.
        progressBuilder.setProgress(100, 0, false);
        progressBuilder.setWhen(this.startTime);
        progressBuilder.setShowWhen(false);
        // Only-alert-once together with the empty vibration pattern keeps later posts under the
        // same id from alerting again.
        progressBuilder.setOnlyAlertOnce(true);
        this.progressBuilder = progressBuilder;
        progressBuilder.setCategory("progress");
        progressBuilder.setVibrate(new long[0]);
        // Posting under uploadId lets the later success or failure notification replace this one.
        this.notificationManager.notify(this.uploadId, progressBuilder.build());
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public void updateProgress(int progress) {
        this.progressBuilder.setProgress(100, progress, false);
        this.progressBuilder.setWhen(this.startTime);
        this.progressBuilder.setOnlyAlertOnce(true);

        // Once more than 3000 ms have passed since showProgress, the vibration pattern is cleared
        // to null. For example, an update at 3500 ms clears it, while one at 2000 ms keeps the
        // empty pattern.
        if (System.currentTimeMillis() - this.lastUpdateTime > 3000) {
            this.progressBuilder.setVibrate(null);
        }
        // Each call rebuilds and reposts the whole notification; no throttling happens here.
        this.notificationManager.notify(this.uploadId, this.progressBuilder.build());
    }

    public void showSuccess(String documentUri) {
        NotificationCompat.Builder successBuilder = new NotificationCompat.Builder(this.context);
        successBuilder.setSmallIcon(R.drawable.ic_cloud_done_white_24dp);
        successBuilder.setContentTitle(this.context.getString(R.string.upload_success_notification_title));
        successBuilder.setContentText(this.document.getTitle() + "." + this.document.getExtension());
        successBuilder.setPriority(2);
        successBuilder.setColor(this.color);
        // Auto-cancel removes the success notification when the user taps it.
        successBuilder.setAutoCancel(true);
        // The request code is the URI's hash plus 987, so different documents get distinct
        // PendingIntents; tapping opens the uploaded document in DocumentActivity.
        successBuilder.setContentIntent(PendingIntent.getActivity(this.context, documentUri.hashCode() + 987, DocumentActivity.createIntent(this.context, documentUri, 0), 1140850688));
        successBuilder.setTicker(this.context.getString(R.string.upload_success_notification_ticker, new Object[]{this.document.getTitle(), this.document.getExtension()}));
        successBuilder.setLights(this.color, 1000, 1000);
        // Unlike the progress posts, the success post may alert even though it reuses the same id.
        successBuilder.setOnlyAlertOnce(false);
        successBuilder.setVibrate(new long[0]);
        this.notificationManager.notify(this.uploadId, successBuilder.build());
    }

    /**
     * The resource id becomes the notification title, e.g. the no-connection or general failure
     * strings that UploadTask passes in.
     */
    public void showFailure(int messageResourceId) {
        String messageText = this.context.getString(messageResourceId);
        NotificationCompat.Builder failureBuilder = new NotificationCompat.Builder(this.context);
        failureBuilder.setSmallIcon(R.drawable.icon_warning_white);
        failureBuilder.setContentTitle(messageText);
        failureBuilder.setContentText(this.document.getTitle() + "." + this.document.getExtension());
        failureBuilder.setPriority(1);
        failureBuilder.setColor(this.color);
        failureBuilder.setTicker(this.context.getString(R.string.upload_failed_notification_ticker, new Object[]{this.document.getTitle(), this.document.getExtension()}));
        int drawable = R.drawable.icon_refresh_white;
        // Retry sends the service's Retry action, which clears the task's cancelled flag and runs
        // the same task again.
        NotificationCompat.Action retry = new NotificationCompat.Action(drawable, "Retry", DocumentUploadService.createRetryIntent(this.context, this.uploadId));
        failureBuilder.mActions.add(retry);
        // Dismissing the failure sends Clear, which makes the service drop the record and delete
        // the local file. Request code 102 + id separates it from cancel (100 + id) and retry (101
        // + id) for the same upload.
        failureBuilder.setDeleteIntent(PendingIntent.getService(this.context, 102 + this.uploadId, new Intent(this.context, DocumentUploadService.class).setAction("DocumentUploadService.Clear").putExtra("INTENT_EXTRA_UPLOAD_ID", this.uploadId), 67108864));
        this.notificationManager.notify(this.uploadId, failureBuilder.build());
    }
}
