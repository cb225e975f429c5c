/*
 * Produces a document preview for a PreviewRequest and reports every outcome on the event bus. A
 * preview already held by FileContentCache is posted straight away. Otherwise the labels fetched
 * from the preview URL name a file, which is downloaded, read back with its decrypted bytes and
 * posted as an Attachment. When the labels fetch fails, handleFailure turns the error into events;
 * on NOT_FOUND it posts to the preview URL and polls for labels up to maxAttempts times with 2 s
 * pauses. Progress, not-ready, failure, permission-lost and deleted events are posted along the
 * way.
 */
package com.obroto.huddle.handlers;

import android.annotation.SuppressLint;

import com.obroto.huddle.network.result.ApiResult;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.network.RemoteFetcher;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.cache.FileContentCache;
import com.obroto.huddle.actions.PreviewRequest;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.events.PreviewProgress;
import com.obroto.huddle.events.DocumentEvents.DocumentDeletedEvent;
import com.obroto.huddle.events.DocumentEvents.DocumentPermissionLostEvent;
import com.obroto.huddle.domain.events.preview.PreviewFailure;
import com.obroto.huddle.domain.events.preview.PreviewNotReady;
import com.obroto.huddle.model.Attachment;
import com.obroto.huddle.model.AttachmentLabels;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.StreamResource;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import lib.jobs.core.errors.ActionException;
import logging.core.Logger;

import java.io.File;

public class PreviewLoader implements FileContentCache.ProgressListener {
    private final EventBusWrapper eventBus;
    private final FileContentCache previewDownloader;
    private final RemoteFetcher remoteFileService;
    private final EntityCache<Message> nodeCache;
    private final HttpClient apiClient;
    /**
     * Upper bound on label polls after a NOT_FOUND; with 0 the loop is skipped and PreviewNotReady
     * is posted at once.
     */
    private final int maxAttempts;

    /**
     * Per-request state written by startPreview and read by the polling loop and onProgress, so an
     * instance should serve one request at a time.
     */
    private String itemId;
    private int itemVersion;
    private CancellationFlag cancellation;
    private int fileType;

    public PreviewLoader(EventBusWrapper eventBus, FileContentCache previewDownloader, RemoteFetcher remoteFileService, EntityCache<Message> nodeCache, HttpClient apiClient, int maxAttempts) {
        this.eventBus = eventBus;
        this.previewDownloader = previewDownloader;
        this.remoteFileService = remoteFileService;
        this.nodeCache = nodeCache;
        this.apiClient = apiClient;
        this.maxAttempts = maxAttempts;
    }

    /**
     * Fetches the file behind a label and saves it through the cache, which receives the
     * cancellation flag and reports progress back through onProgress. A saved file is reread with
     * its decrypted bytes and posted; a null save result posts PreviewFailure with API_ERROR. A
     * missing stream goes to handleFailure, which on NOT_FOUND starts another polling round, even
     * when called from inside one.
     */
    private void downloadPreview(String id, int version, String fileId, Attachment.AttachmentType type, String previewUrl) throws ActionException, b.b.b.g.b_2 {
        ApiResult<StreamResource> result = remoteFileService.fetchFile(fileId, false, null);
        StreamResource stream = result.getValue();
        if (stream != null) {
            File saved = previewDownloader.savePreview(id, version, type, stream, cancellation, this);

            if (saved != null) {
                File file = previewDownloader.getPreviewFile(id, version, type);
                Attachment attachment = new Attachment(id, version, type, file);
                byte[] decrypted = previewDownloader.getDecryptedPreview(id, version, type);
                attachment.setData(decrypted);
                eventBus.post(attachment);
            } else {
                PreviewFailure failure = new PreviewFailure(id, version, NetworkError.API_ERROR);
                eventBus.post(failure);
            }
        } else {
            handleFailure(result.getErrorType(), id, version, previewUrl);
        }
    }

    @SuppressLint("SwitchIntDef")
    private Attachment.AttachmentType previewTypeFor(int type) {
        Attachment.AttachmentType previewType = Attachment.AttachmentType.PDF;
        switch (type) {
            case 1:
                previewType = Attachment.AttachmentType.IMAGE;
                break;
            case 5:
                previewType = Attachment.AttachmentType.HUDDLE_NOTE;
                break;
        }
        return previewType;
    }

    /**
     * errorType must be non-null, because switching on a null enum throws NullPointerException.
     * FORBIDDEN and DELETED drop the node from nodeCache before posting their event.
     */
    private void handleFailure(ApiResult.ErrorType errorType, String id, int version, String previewUrl) throws ActionException, b.b.b.g.b_2 {
        switch (errorType) {
            case FORBIDDEN:
                DocumentPermissionLostEvent event =
                        new DocumentPermissionLostEvent(id);
                nodeCache.remove(id);
                eventBus.post(event);
                break;
            case DELETED:
                DocumentDeletedEvent deletionEvent =
                        new DocumentDeletedEvent(id);
                nodeCache.remove(id);
                eventBus.post(deletionEvent);
                break;
            case NO_INTERNET_ACCESS:
                PreviewFailure networkEvent =
                        new PreviewFailure(id, version,
                                NetworkError.NETWORK_UNAVAILABLE);
                eventBus.post(networkEvent);
                break;
            case NOT_FOUND:
                apiClient.postWithHeaders(previewUrl, null, null);
                AttachmentLabels labels = null;
                // Set when a permission or deletion error has already been reported, so the
                // fallback after the loop stays silent.
                boolean problem = false;

                // poll until the preview has been generated or the attempts run out
                for (int i = 0; i < maxAttempts; i++) {
                    // Checked before every attempt, including the first. Cancelling posts
                    // PreviewNotReady and returns, which also skips the fallback, so the
                    // cancellation field must already be set, as startPreview does.
                    if (cancellation.isCancelled()) {
                        PreviewNotReady notReady =
                                new PreviewNotReady(itemId, itemVersion);
                        eventBus.post(notReady);
                        return;
                    }
                    try {
                        // Polls report with the fields itemId and itemVersion, which equal id and
                        // version in every call shown.
                        ApiResult<AttachmentLabels> labelResult = remoteFileService.fetchPreview(previewUrl);
                        labels = labelResult.getValue();
                        // Errors are checked before labels. FORBIDDEN and DELETED end polling as
                        // reported problems, while any other error is treated like a null result
                        // and polling continues.
                        if (labelResult.getErrorType() != null
                                && handleRecoverableError(labelResult.getErrorType())) {
                            problem = true;
                            break;
                        }
                        if (labels == null) {
                            // With maxAttempts 3 and no labels each time, this makes three fetches
                            // with three 2 s pauses, about 6 s, before the fallback below posts
                            // PreviewNotReady.
                            Thread.sleep(2000);
                        } else {
                            // An empty label list means no preview yet; labels is non-null here,
                            // so the fallback after the loop is skipped.
                            if (labels.getLabels().size() == 0) {
                                PreviewNotReady notReady =
                                        new PreviewNotReady(itemId, itemVersion);
                                eventBus.post(notReady);
                            } else {
                                String fileId = labels.labelFor(previewTypeFor(fileType));
                                if (fileId == null) {
                                    eventBus.post(new PreviewNotReady(itemId, itemVersion));
                                } else {
                                    downloadPreview(itemId, itemVersion, fileId, previewTypeFor(fileType), previewUrl);
                                }
                            }
                            break;
                        }
                    } catch (InterruptedException e) {
                        Logger.error(e, "Generate Preview");
                        // Restores the interrupt status before leaving; labels is still null here,
                        // so the fallback still posts PreviewNotReady.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                // Reached when the attempts ran out, or an interrupt broke the loop, with no
                // labels and no reported problem.
                if (labels == null && !problem) {
                    PreviewNotReady notReady =
                            new PreviewNotReady(itemId, itemVersion);
                    eventBus.post(notReady);
                }
                break;
            default:
                PreviewFailure genericEvent =
                        new PreviewFailure(id, version, NetworkError.API_ERROR);
                eventBus.post(genericEvent);
        }
    }

    /**
     * Returns true only for FORBIDDEN or DELETED, after dropping the current item from nodeCache
     * and posting the matching event. Other types post nothing and return false.
     */
    private boolean handleRecoverableError(ApiResult.ErrorType errorType) {
        boolean result = true;
        switch (errorType) {
            case FORBIDDEN:
                DocumentPermissionLostEvent event =
                        new DocumentPermissionLostEvent(itemId);
                nodeCache.remove(itemId);
                eventBus.post(event);
                break;
            case DELETED:
                DocumentDeletedEvent deletionEvent =
                        new DocumentDeletedEvent(itemId);
                nodeCache.remove(itemId);
                eventBus.post(deletionEvent);
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Called by FileContentCache while savePreview runs; the fields tie each progress value to the
     * request being served.
     */
    @Override public void onProgress(int progress) {
        PreviewProgress progressEvent = new PreviewProgress(itemId, itemVersion, progress);
        eventBus.post(progressEvent);
    }

    /**
     * Must run before any other method uses the per-request fields. A null preview URL ends at
     * once; otherwise a stored preview is served locally, and failing that, one label fetch
     * decides between a download and handleFailure.
     */
    public void startPreview(PreviewRequest previewRequest) throws ActionException, b.b.b.g.b_2 {
        itemId = previewRequest.getItemId();
        itemVersion = previewRequest.getVersion();
        fileType = previewRequest.getFileType();
        cancellation = previewRequest.getCancellationFlag();
        String triggerUrl = previewRequest.getTriggerUrl();
        String previewUrl = previewRequest.getPreviewUrl();

        if (previewUrl == null) {
            PreviewNotReady event =
                    new PreviewNotReady(itemId, itemVersion);
            eventBus.post(event);
            return;
        }

        Attachment.AttachmentType previewType = previewTypeFor(fileType);
        File preview = previewDownloader.getPreviewFile(itemId, itemVersion, previewType);

        // A non-null file from getPreviewFile counts as a stored preview, so no label fetch or
        // download happens.
        if (preview != null) {
            Attachment attachment = new Attachment(itemId, itemVersion, previewType, preview);
            byte[] decrypted = previewDownloader.getDecryptedPreview(itemId, itemVersion, previewType);
            attachment.setData(decrypted);
            eventBus.post(attachment);
            // The trigger URL is posted only on this cached path, after the attachment has been
            // posted.
            if (triggerUrl != null) {
                apiClient.postWithHeaders(triggerUrl, null, null);
            }

            return;
        }

        ApiResult<AttachmentLabels> apiResult = remoteFileService.fetchPreview(previewUrl);
        AttachmentLabels labels = apiResult.getValue();
        if (labels != null) {
            String fileId = labels.labelFor(previewType);
            if (fileId == null) {
                PreviewNotReady event =
                        new PreviewNotReady(itemId, itemVersion);
                eventBus.post(event);
                return;
            }
            downloadPreview(itemId, itemVersion, fileId, previewType, previewUrl);
        } else {
            handleFailure(apiResult.getErrorType(), itemId, itemVersion, previewUrl);
        }
    }
}
