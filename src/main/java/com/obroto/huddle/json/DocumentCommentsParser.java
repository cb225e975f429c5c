/*
 * Converts a document's comments JSON into a PinnedHosts object. That object pairs the parent link
 * with an array of Event objects, one per entry of comments, in the same order. The JSON text is
 * passed to the parse method rather than the constructor, so one instance can parse several
 * payloads. Domain validation failures are logged and rethrown as JSONException.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.PinnedHosts;
import com.obroto.huddle.model.User;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.core.Logger;

public class DocumentCommentsParser extends BaseParser {

    public DocumentCommentsParser() {
        super();
    }

    public PinnedHosts parseDocumentComments(String jsonString) throws JSONException {

        JSONObject json = new JSONObject(jsonString);

        // The parent link is read once and given to every Event and to the PinnedHosts result.
        String parentUrl = getRequiredLinkHref(json, "parent");

        JSONArray documentCommentsJsonArray = json.getJSONArray("comments");

        // Sized to match the JSON array, so with no comments a zero-length array, not null, is
        // passed on.
        Event[] documentComments = new Event[documentCommentsJsonArray.length()];

        // Helper calls for each comment go through this separate DefaultJsonParser. The parent
        // link above uses this parser's own inherited helper.
        BaseParser parser = new DefaultJsonParser();

        if (documentComments.length != 0) {

            for (int i = 0; i < documentComments.length; i ++) {

                JSONObject documentComment = documentCommentsJsonArray.getJSONObject(i);

                String selfUrl = parser.getRequiredLinkHref(documentComment, "self");
                String deleteUrl = parser.getLinkHref(documentComment, "delete");
                String comment = documentComment.getString("content");
                User owner = parser.parseActor(documentComment, "owner");

                Date date = parser.parseDate(documentComment, "created");

                // Defaults to 0 when the version key is absent.
                int version = 0;
                if( documentComment.has( "version" ) ) {
                    version = documentComment.getInt("version");
                }

                // A single invalid comment aborts the whole parse.
                try {
                    Event documentComment2;
                    documentComment2 = new Event(selfUrl, parentUrl, deleteUrl, comment, owner, date, version);
                    documentComments[i] = documentComment2;
                } catch (IllegalDomainObjectException e) {
                    Logger.error(e, "Comment parser exception");
                    throw new JSONException("Error constructing comment from JSON " + e.toString());
                }
            }
        }

        PinnedHosts pinnedHosts;
        try {
            pinnedHosts = new PinnedHosts(parentUrl, documentComments);
        } catch (IllegalDomainObjectException e) {
            Logger.error(e, "Document comments parser exception");
            throw new JSONException("Valid DocumentComments could not constructed from JSON");
        }

        return pinnedHosts;
    }

}
