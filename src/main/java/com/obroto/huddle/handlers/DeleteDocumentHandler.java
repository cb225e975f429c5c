/*
 * Deletes a document on the server by id. Only when the server answers 204 does it drop the
 * document from the local cache and post PlaceholderEta. Any other status posts PlaceholderGamma
 * and leaves the cache as it was.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.actions.DeleteDocumentRequest;
import com.obroto.huddle.events.PlaceholderEta;
import com.obroto.huddle.events.PlaceholderGamma;
import com.obroto.huddle.model.Record;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.net.HttpURLConnection;

public class DeleteDocumentHandler {
    private final EventBusWrapper eventBus;
    private final HttpClient httpClient;
    private EntityCache<Record> documents;

    public DeleteDocumentHandler(EventBusWrapper eventBus, HttpClient httpClient, EntityCache<Record> documents) {
        this.eventBus = eventBus;
        this.httpClient = httpClient;
        this.documents = documents;
    }

    public void deleteDocument(DeleteDocumentRequest request) {

        final String documentId = request.getDocumentId();
        int responseCode = httpClient.delete(documentId).getCode();

        // Only 204 counts as success, so a 200 takes this failure branch. The cache is touched
        // only after the server confirms, so a failed delete keeps the local copy.
        if (responseCode != HttpURLConnection.HTTP_NO_CONTENT) {
            PlaceholderGamma gammaEvent = new PlaceholderGamma();
            eventBus.post(gammaEvent);
            return;
        }

        documents.remove(documentId);
        PlaceholderEta etaEvent = new PlaceholderEta();
        eventBus.post(etaEvent);
    }
}
