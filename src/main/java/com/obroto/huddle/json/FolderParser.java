/*
 * Builds an ItemBundle from a folder response string. The top-level object supplies the folder's
 * own metadata, each entry of "folders" becomes a sub-folder Note through FolderMetadataParser,
 * and each entry of "documents" becomes a Message through DocumentParser. Both arrays are
 * required, results keep their JSON order, and any child that fails to parse aborts the whole
 * bundle with JSONException.
 */
package com.obroto.huddle.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obroto.huddle.model.ItemBundle;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.Note;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;

import logging.core.Logger;

public class FolderParser extends BaseParser {

    public ItemBundle parseFolder(String json, String userId) throws JSONException {

        JSONObject jsonObject = new JSONObject(json);
        Note metadata = new FolderMetadataParser(jsonObject).parseFolderMetadata();
        JSONArray folderJson = jsonObject.getJSONArray("folders");
        int subFolderCount = folderJson.length();
        Note[] notes = new Note[subFolderCount];
        if (subFolderCount != 0) {
            for (int i = 0; i < subFolderCount; i++) {
                FolderMetadataParser parser = new FolderMetadataParser(folderJson.getJSONObject(i));
                notes[i] = parser.parseFolderMetadata();
            }
        }

        JSONArray messageJson = jsonObject.getJSONArray("documents");
        Message[] messages = new Message[messageJson.length()];
        if (messageJson.length() != 0) {
            for (int i = 0; i < messageJson.length(); i++) {
                // Each document object is serialized back to a string because DocumentParser is
                // given text together with the userId.
                messages[i] = new DocumentParser(messageJson.getJSONObject(i).toString(), userId).parseDocument();
            }
        }

        try {
            return new ItemBundle(metadata, notes, messages);
        } catch (IllegalDomainObjectException e) {
            Logger.error(e, "Failed to construct valid folder from JSON");
            throw new JSONException("Failed to construct valid folder from JSON");
        }


    }
}
