/*
 * Delivers a local file for a stored document, downloading it when no copy is kept. download looks
 * up the Message by huddle id; a missing record, or one without a content link, yields
 * DocumentNotFound. A file already in fileStore is posted at once as DocumentReady with its
 * decrypted path. Otherwise the content link is fetched, saved through fileStore with the action's
 * cancellation flag, and posted the same way. When the fetch returns no stream, its error type
 * decides between dropping the document with a permission-lost or deleted event and a plain
 * not-found.
 */
package com.obroto.huddle.handlers;

import android.util.Pair;

import com.obroto.huddle.network.result.ApiResult;
import com.obroto.huddle.network.RemoteFetcher;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.cache.FileContentCache;
import com.obroto.huddle.actions.ArchiveAction;
import com.obroto.huddle.events.DocumentEvents;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.StreamResource;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import b.b.b.g.b_2;
import timber.log.Timber;

import java.io.File;

public class DocumentDownloadHandler {

    private final EventBusWrapper bus;
    private final RemoteFetcher api;
    private final FileContentCache fileStore;
    private final EntityCache<Message> documents;
    private final FileContentCache.ProgressListener progressListener;

    {
        progressListener = new FileContentCache.ProgressListener() {
            @Override
            public void onProgress(int percentage) {
                // Progress is not reported
            }
        };
    }

    public DocumentDownloadHandler(EventBusWrapper bus, RemoteFetcher api, FileContentCache fileStore, EntityCache<Message> documents) {
        this.bus = bus;
        this.api = api;
        this.fileStore = fileStore;
        this.documents = documents;
    }

    public void download(ArchiveAction signal) throws b_2 {
        String hostId = signal.getHuddleId();

        Message candidate = documents.get(hostId);
        CancellationFlag cancellationTrigger = signal.getCancellationFlag();

        File file;
        if (candidate == null) {
            bus.post(new DocumentEvents.DocumentNotFound(hostId));
            Timber.d("Could not find document with id: %s in repository, in order to download its content", hostId);
        } else if (candidate.getNote() == null) {
            bus.post(new DocumentEvents.DocumentNotFound(hostId));
            Timber.d("Trying to download document with id: %s when it doesn't have a content link", hostId);
        } else {
            file = fileStore.getContentFile(candidate);
            // A non-null file means the content is already stored, so no request is made.
            if (file != null) {
                DocumentEvents.DocumentReady result = new DocumentEvents.DocumentReady(candidate, file.getPath());
                result.setDecryptedPath(fileStore.getDecryptedContentFile(candidate).getPath());
                bus.post(result);
            } else {
                String downloadMode = "open-file-other-app";
                // The request carries a header naming the download reason, sent along with the
                // content link.
                Pair addWatermarkHeader = new Pair("x-download-reason", downloadMode);
                ApiResult<StreamResource> streamResource = api.fetchFile(candidate.getNote(), true, addWatermarkHeader);
                StreamResource streamResourceValue = streamResource.getValue();

                if (streamResourceValue != null) {
                    // saveContent receives the cancellation flag; a null result means no file was
                    // produced, either through cancellation or through failure.
                    file = fileStore.saveContent(candidate, streamResourceValue, cancellationTrigger, progressListener);
                    if(file != null) {
                        DocumentEvents.DocumentReady result = new DocumentEvents.DocumentReady(candidate, file.getPath());
                        result.setDecryptedPath(fileStore.getDecryptedContentFile(candidate).getPath());
                        bus.post(result);
                    } else if (!cancellationTrigger.isCancelled()) {
                        bus.post(new DocumentEvents.DocumentNotFound(hostId));
                    }
                } else {
                    // Error type ordinal: 0 = permission lost, 1 = deleted
                    switch(streamResource.getErrorType().ordinal()) {
                        case 0:
                            // Both known error types remove the document record before posting, so
                            // a later download for this id finds no candidate and posts
                            // DocumentNotFound.
                            documents.remove(hostId);
                            bus.post(new DocumentEvents.DocumentPermissionLostEvent(hostId));
                            break;
                        case 1:
                            documents.remove(hostId);
                            bus.post(new DocumentEvents.DocumentDeletedEvent(hostId));
                            break;
                        default:
                            bus.post(new DocumentEvents.DocumentNotFound(hostId));
                    }
                }
            }
        }
    }
}
