/*
 * Maps one document JSON object to a Message, collecting its metadata, owner and editor,
 * processing state, workspace, content details and related links. When built from a string
 * together with the current user's URL, it also works out an approval note type. If that user is
 * an actor on an open assignment, it also records the assignment's edit link. The JSONObject
 * constructor leaves the user URL null, so that step is skipped. Domain validation errors from
 * Message are logged and rethrown as JSONException.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.User;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.core.Logger;

public class DocumentParser extends BaseParser {

	private JSONObject json;

    /**
     * Null when the JSONObject constructor is used, which turns off the approval and assignment
     * checks.
     */
    private String currentUserUrl;

	public DocumentParser(String jsonString, String currentUserUrl) throws JSONException {
        this.currentUserUrl = currentUserUrl;
        json = new JSONObject(jsonString);
	}

	public DocumentParser(JSONObject json) {
		this.json = json;
	}

	public Message parseDocument() throws JSONException {

		String selfUrl = getRequiredLinkHref(json, "self");
		String name = json.getString("title");
		String description = json.getString("description");
		Date created = parseDate(json, "created");
		Date updated = parseDate(json, "updated");
		User owner = parseActor(json, "owner");
		User updatedbyUser = parseActor(json, "updated-by");
		int version = json.getInt("version");
		long size = json.getLong("size");
		String processingStatus = json.getString("processingStatus");

        // 0 = complete, 1 = moving, 2 = processing, 3 = unknown
        int processingState;

        // The match is case-sensitive, so any other value, including a differently cased one, maps
        // to 3.
        switch (processingStatus) {
            case "Processing":
                processingState = 2;
                break;
            case "Moving":
                processingState = 1;
                break;
            case "Complete":
                processingState = 0;
                break;
            default:
                processingState = 3;
        }
		// Get task, if applicable.
        JSONObject approvalJson;
        // Stays 3, and assignmentEditUrl stays null, unless the approval block below runs.
        int documentNoteType = 3;
        String assignmentEditUrl = null;

        if (currentUserUrl != null && json.has("approval") && (approvalJson = json.getJSONObject("approval")) != null) {

            String approvalStatus = approvalJson.getString("status");

            if (json.has("assignment")) {
                JSONObject assignmentJson = json.getJSONObject("assignment");

                // Only open assignments are searched for the current user.
                if(assignmentJson.getString("status").equals("Open")) {
                    JSONArray actorsJson = assignmentJson.getJSONArray("actors");

                    for (int i = 0; i < actorsJson.length(); i++) {

                        JSONObject actorJson = actorsJson.getJSONObject(i);
                        String userSelfUrl = getRequiredLinkHref(actorJson, "self");

                        // Compares the strings exactly against the actor's self link. The first
                        // match takes the assignment's edit link and stops the loop.
                        if (userSelfUrl.equals(currentUserUrl)) {
                            assignmentEditUrl = getLinkHref(assignmentJson, "edit");
                            break;
                        }
                    }
                }
            }

            // The user's own open assignment takes precedence over the approval status. For
            // example, an Open approval where the user is an actor gives 2, not 1.
            if (assignmentEditUrl != null) {

                documentNoteType = 2;

            } else if (approvalStatus.equals("Open")) {

                documentNoteType = 1;

            } else if (approvalStatus.equals("Complete")) {

                documentNoteType = 0;

            } else {
                documentNoteType = 3;
            }
        }

        String parentUrl = getRequiredLinkHref(json, "parent");

		String approvalsUrl = getLinkHref(json, "approvals");

		JSONObject workspaceJson = json.getJSONObject("workspace");

		String workspaceSelfUrl = getRequiredLinkHref(workspaceJson, "self");
		String workspaceName = workspaceJson.getString("title");

		// Top-level mimeType and extension take priority, and the content link's type and title
		// fill only what is still missing. For example, title Report with extension pdf gives the
		// filename Report.pdf.
		String contentMimeType = null, contentFilename = null, contentUrl = null;

		if (json.has("mimeType")) {
			contentMimeType = json.getString("mimeType");
		}

		if (json.has("extension")) {
			contentFilename = name + "." + json.getString("extension");
		}

		// The links array must be present, even though the content link inside it is optional.
		JSONArray linksArray = json.getJSONArray("links");
		JSONObject contentLinkJson = findLink(linksArray, "content");
		if (contentLinkJson != null) {
			contentUrl = contentLinkJson.getString("href");
			if (contentMimeType == null) {
				contentMimeType = contentLinkJson.getString("type");
			}
			if (contentFilename == null) {
				contentFilename = contentLinkJson.getString("title");
			}
		}

		// The comments, permissions and share links go through the required-link helper. The
		// previews, make-offline and viewed links go through the plain one.
		String commentsUrl = getRequiredLinkHref(json, "comments");
		String previewsUrl = getLinkHref(json, "previews");
		String permissionsUrl = getRequiredLinkHref(json, "permissions");
		String shareUrl = getRequiredLinkHref(json, "share");
		String offlineUrl = getLinkHref(json, "make-offline");

        String viewedUrl = getLinkHref(json, "viewed");


		try {
			return new Message(selfUrl,
					name,
					description,
					created,
					updated,
					owner,
					updatedbyUser,
					version,
					size,
					processingState,
					parentUrl,
					workspaceSelfUrl,
					workspaceName,
					contentUrl,
					contentFilename,
					contentMimeType,
					commentsUrl,
					previewsUrl,
					permissionsUrl,
					shareUrl,
					viewedUrl,
					documentNoteType,
					approvalsUrl,
                    assignmentEditUrl,
                    offlineUrl);
		} catch (IllegalDomainObjectException e) {
			Logger.error(e, "document parser exception");
			throw new JSONException("Error constructing document from JSON " + e.toString());
		}
	}
}
