/*
 * Turns one folder JSON object into a Note, reading its self link, display name, workspace, parent
 * link, creation and update dates, and its create-document and create-folder links. The self link,
 * the workspace's self link and title, and both dates are required and throw JSONException when
 * absent, while the parent and create links become null.
 */
package com.obroto.huddle.json;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.obroto.huddle.model.Note;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;

import logging.core.Logger;

class FolderMetadataParser extends BaseParser {

    private final JSONObject json;

    public FolderMetadataParser(JSONObject json) {
        this.json = json;
    }

    public Note parseFolderMetadata() throws JSONException {
        String selfLink = getRequiredLinkHref(json, "self");
        // Falls back to "title" when "displayName" is absent, so at least one of the two keys must
        // exist.
        String displayName = json.has("displayName") ? json.getString("displayName") : json.getString("title");
        JSONObject workspace = json.getJSONObject("workspace");
        String workspaceUrl = getRequiredLinkHref(workspace, "self");
        String workspaceName = workspace.getString("title");
        String parentUrl = getLinkHref(json, "parent");
        Date dateCreated = parseDate(json, "created");
        Date dateUpdated = parseDate(json, "updated");
        String addDocUrl = getLinkHref(json, "create-document");
        String addFolderUrl = getLinkHref(json, "create-folder");
        try {
            return new Note(selfLink, displayName, workspaceUrl, workspaceName, parentUrl, dateCreated, dateUpdated, addDocUrl, addFolderUrl);
        } catch (IllegalDomainObjectException e) {
            Logger.error(e, "Failed to construct valid folder metadata from JSON");
            throw new JSONException("Failed to construct valid folder metadata from JSON");
        }
    }
}
