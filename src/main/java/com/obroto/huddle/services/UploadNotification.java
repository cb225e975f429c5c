package com.obroto.huddle.services;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.d_2;
import androidx.core.content.ContextCompat;

import com.obroto.huddle.R;
import com.obroto.huddle.model.PickedDocument;
import com.obroto.huddle.frontend.FileSizeFormatter;
import com.obroto.huddle.frontend.activities.DocumentActivity;

/**
 * Every notification for one upload is posted under its uploadId. Progress, success and failure
 * therefore replace one another, and cancel(uploadId) removes whichever is showing.
 */
public class UploadNotification {
    private final Context context;
    private final NotificationManager notificationManager;
    private final PickedDocument document;
    private final int uploadId;
    private final int color;

    /**
     * Set once at construction and passed on every progress rebuild, so repeated updates keep the
     * same start time.
     */
    private final long startTime;
    private long lastUpdateTime;
    private d_2 progressBuilder;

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
        d_2 progressBuilder = new d_2(this.context);
        String size = FileSizeFormatter.formatSize(this.document.getSize());
        // Example: "<size> • Report.pdf", built from the formatted size, the title and the
        // extension.
        String document = String.format("%s \u2022 %s.%s", new Object[]{size, this.document.getTitle(), this.document.getExtension()});
        int drawable = R.drawable.ic_cloud_upload_white_24dp;
        // The Cancel action sends DocumentUploadService.Cancel with this upload's id back to the
        // service.
        androidx.core.app.c_2 action = new androidx.core.app.c_2(R.drawable.ic_close_white_24dp, "Cancel", DocumentUploadService.createCancelIntent(this.context, this.uploadId));
        progressBuilder.q(drawable);
        progressBuilder.h("A Notification");
        progressBuilder.g("Text");
        progressBuilder.n(1);
        progressBuilder.e(this.color);
        progressBuilder.h(this.context.getString(R.string.upload_progress_notification_title));
        progressBuilder.g(document);
        progressBuilder.b.add(action);
        progressBuilder.l(true);
        progressBuilder.r(this.context.getString(R.string.upload_progress_notification_ticker, new Object[]{this.document.getTitle(), this.document.getExtension()}));
        progressBuilder.o(100, 0, false);
        progressBuilder.t(this.startTime);
        progressBuilder.p(false);
        progressBuilder.m(true);
        this.progressBuilder = progressBuilder;
        progressBuilder.d("progress");
        progressBuilder.s(new long[0]);
        this.notificationManager.notify(this.uploadId, progressBuilder.a());
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Requires showProgress() to have run first, because progressBuilder is only set there.
     */
    public void updateProgress(int progress) {
        this.progressBuilder.o(100, progress, false);
        this.progressBuilder.t(this.startTime);
        this.progressBuilder.m(true);

        // lastUpdateTime is only set in showProgress. Once 3000 ms have passed since then, every
        // later update passes null instead of the empty array.
        if (System.currentTimeMillis() - this.lastUpdateTime > 3000) {
            this.progressBuilder.s(null);
        }
        this.notificationManager.notify(this.uploadId, this.progressBuilder.a());
    }

    public void showSuccess(String documentUri) {
        d_2 successBuilder = new d_2(this.context);
        successBuilder.q(R.drawable.ic_cloud_done_white_24dp);
        successBuilder.h(this.context.getString(R.string.upload_success_notification_title));
        successBuilder.g(this.document.getTitle() + "." + this.document.getExtension());
        successBuilder.n(2);
        successBuilder.e(this.color);
        successBuilder.c(true);
        // documentUri must be non-null. Its hash plus 987 gives each document its own request
        // code, so success notifications for different documents do not share one PendingIntent.
        successBuilder.f(PendingIntent.getActivity(this.context, documentUri.hashCode() + 987, DocumentActivity.createIntent(this.context, documentUri, 0), 1140850688));
        successBuilder.r(this.context.getString(R.string.upload_success_notification_ticker, new Object[]{this.document.getTitle(), this.document.getExtension()}));
        successBuilder.k(this.color, 1000, 1000);
        successBuilder.m(false);
        successBuilder.s(new long[0]);
        this.notificationManager.notify(this.uploadId, successBuilder.a());
    }

    public void showFailure(int messageResourceId) {
        String messageText = this.context.getString(messageResourceId);
        d_2 failureBuilder = new d_2(this.context);
        failureBuilder.q(R.drawable.icon_warning_white);
        failureBuilder.h(messageText);
        failureBuilder.g(this.document.getTitle() + "." + this.document.getExtension());
        failureBuilder.n(1);
        failureBuilder.e(this.color);
        failureBuilder.r(this.context.getString(R.string.upload_failed_notification_ticker, new Object[]{this.document.getTitle(), this.document.getExtension()}));
        int drawable = R.drawable.icon_refresh_white;
        androidx.core.app.c_2 retry = new androidx.core.app.c_2(drawable, "Retry", DocumentUploadService.createRetryIntent(this.context, this.uploadId));
        failureBuilder.b.add(retry);
        // The offset 102 keeps this request code apart from the cancel (+100) and retry (+101)
        // intents of the same upload. The Clear intent drops the record and its local file without
        // retrying.
        failureBuilder.i(PendingIntent.getService(this.context, 102 + this.uploadId, new Intent(this.context, DocumentUploadService.class).setAction("DocumentUploadService.Clear").putExtra("INTENT_EXTRA_UPLOAD_ID", this.uploadId), 67108864));
        this.notificationManager.notify(this.uploadId, failureBuilder.a());
    }
}
