package com.obroto.huddle.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.network.PassthroughInterceptor;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.repository.UploadStore;
import com.obroto.huddle.model.PickedDocument;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DocumentUploadService extends Service implements UploadTask.UploadListener {

    public static PendingIntent createCancelIntent(Context context, int uploadId) {
        Intent cancelIntent = new Intent(context, DocumentUploadService.class);
        cancelIntent.setAction("DocumentUploadService.Cancel");
        cancelIntent.putExtra("INTENT_EXTRA_UPLOAD_ID", uploadId);
        return PendingIntent.getService(context, uploadId + 100, cancelIntent, 67108864);
    }

    public static PendingIntent createRetryIntent(Context context, int uploadId) {
        Intent retryIntent = new Intent(context, DocumentUploadService.class);
        retryIntent.setAction("DocumentUploadService.Retry");
        retryIntent.putExtra("INTENT_EXTRA_UPLOAD_ID", uploadId);
        return PendingIntent.getService(context, uploadId + 101, retryIntent, 67108864);
    }

    public static Intent createUploadIntent(Context context, PickedDocument document, String createDocumentLink) {
        Intent uploadIntent = new Intent(context, DocumentUploadService.class);
        document.putInto(uploadIntent);
        uploadIntent.putExtra("INTENT_EXTRA_CREATE_DOCUMENT_LINK", createDocumentLink);

        return uploadIntent;
    }

    private final int threadCount = Runtime.getRuntime().availableProcessors();

    private ThreadPoolExecutor executor;

    private HttpClient uploadApiClient;
    private UploadStore uploadStore;
    private AnalyticsTracker analytics;

    private final Map<Integer, UploadTask> activeUploads = new ConcurrentHashMap<Integer, UploadTask>();

    private EventBusWrapper eventBus;

    private void startUpload(UploadRecord record) {
        UploadTask task = new UploadTask(record, this, this, uploadApiClient, analytics, eventBus);
        activeUploads.put(record.getId(), task);
        executor.execute(task);
    }

    public void onUploadFinished(int uploadId) {
        analytics.trackOnline("Android - Upload File", null);
        analytics.track("File - Uploaded", null);

        activeUploads.remove(uploadId);
        uploadStore.removeUpload(uploadId);

        if (activeUploads.isEmpty()) {
            stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        executor = new ThreadPoolExecutor(
                threadCount,
                threadCount,
                1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);

        com.obroto.huddle.repository.SecureStore secureStore = new com.obroto.huddle.repository.SecureStore(getApplicationContext());
        com.obroto.huddle.repository.PasscodeManager passcodeManager = new com.obroto.huddle.repository.PasscodeManager(new com.obroto.huddle.security.prefs.SecurePreferences(getApplicationContext()), secureStore);
        com.obroto.huddle.repository.AuthPreferences authPreferences = new com.obroto.huddle.repository.AuthPreferences(this);
        com.obroto.huddle.network.AuthInterceptor authInterceptor = new com.obroto.huddle.network.AuthInterceptor(new EventBusWrapper(), passcodeManager, authPreferences);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(authInterceptor)
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .addInterceptor(new PassthroughInterceptor());
        eventBus = ((HuddleApplication) getApplicationContext()).getSessionStore();
        uploadApiClient = new HttpClient(builder.build(), passcodeManager, authPreferences, eventBus);
        uploadStore = new UploadStore(this);
        ProfileCache profileCache = new ProfileCache(new com.obroto.huddle.security.prefs.SecurePreferences(getApplicationContext()));
        analytics = new AnalyticsTracker(this, profileCache);

        List<UploadRecord> uploads = uploadStore.getUploads();
        for (UploadRecord record : uploads) {
            startUpload(record);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        if (action != null) {
            int uploadId = intent.getIntExtra("INTENT_EXTRA_UPLOAD_ID", -1);
            char c = '\uffff';
            int hashCode = action.hashCode();
            if (hashCode != 868967416) {
                if (hashCode != 882626643) {
                    if (hashCode == 1158297135 && action.equals("DocumentUploadService.Cancel")) {
                        c = 0;
                    }
                } else if (action.equals("DocumentUploadService.Retry")) {
                    c = '\u0002';
                }
            } else if (action.equals("DocumentUploadService.Clear")) {
                c = 1;
            }
            switch (c) {
                case '\u0000':
                    analytics.trackOnline("Android - Upload Cancelled", null);

                    UploadTask task = activeUploads.get(uploadId);
                    if (task != null) {
                        activeUploads.remove(uploadId);
                        uploadStore.removeUpload(uploadId);
                        executor.execute(new CancelUploadTask(this, task));
                    }
                    if (activeUploads.isEmpty()) {
                        stopSelf();
                    }
                    return START_STICKY;
                case '\u0001':
                    UploadTask task1 = activeUploads.get(uploadId);
                    if (task1 != null) {
                        activeUploads.remove(uploadId);
                        uploadStore.removeUpload(uploadId);
                        task1.deleteRecordFile();
                    }
                    if (activeUploads.isEmpty()) {
                        stopSelf();
                    }
                    return START_STICKY;
                case '\u0002':
                    analytics.trackOnline("Android - Upload Retried", null);

                    UploadTask task2 = activeUploads.get(uploadId);
                    if (task2 != null) {
                        task2.cancel(false);
                        executor.execute(task2);
                    }
                    return START_STICKY;
            }
        }
        PickedDocument document = PickedDocument.fromIntent(intent);
        String createDocumentLink = intent.getStringExtra("INTENT_EXTRA_CREATE_DOCUMENT_LINK");
        int maxId = 8888;
        List<UploadRecord> uploads = uploadStore.getUploads();
        for (UploadRecord existingRecord : uploads) {
            if (existingRecord.getId() > maxId) {
                maxId = existingRecord.getId();
            }
        }
        UploadRecord record = new UploadRecord(maxId + 1, document, createDocumentLink);
        uploadStore.saveUpload(record);
        startUpload(record);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
