/*
 * Parses a notifications response string into Notification objects and extracts its "prev-archive"
 * paging link. Each entry's action is mapped to an integer type, and entries with unknown actions
 * are skipped. The remaining entries are read field by field, with the sender built into a User
 * from links taken by position. A missing required field throws JSONException out of
 * parseNotifications, while a failing domain constructor is logged and rethrown as JSONException.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.model.Notification;
import com.obroto.huddle.model.User;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;

import logging.core.Logger;

/*
{
    "id": "string",
    "action": "string",
    "publishedDate": "date",
    "sender": {
        "name": "string"
    },
    "content": "string",
    "title": "string",
    "workspace": {
        "title": "string"
    },
    "links": [
    {
        "rel": "string",
        "href": "string"
    }
    ]
},

 */

public class NotificationParser extends   BaseParser {

    private JSONObject json;

    public NotificationParser(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    // Maps a notification action to its type code; -1 for unsupported actions
    private int notificationType(String action) {

        // For example, "DocumentShared" gives 3, and any action not listed here gives -1, which
        // parseNotifications skips.
        switch (action) {

            case "DocumentComment" : return 0;
            case "DocumentApproved" : return 1;
            case "DocumentApprovalUpdated" : return 2;
            case "DocumentShared" : return 3;
            case "FolderShared" : return 4;
            case "DocumentVideoPreviewReady" : return 5;
           case "DocumentDocumentPublishCompleted" : return 6;
            default: return -1;
        }
    }

    /**
     * Returns the href of the last "prev-archive" link, since the loop does not stop at a match.
     * Returns null when no such link exists or when the links cannot be read; in that case the
     * error is only logged.
     */
    public String getPrevArchiveLink()throws JSONException {
        String link = null;
        try {
            JSONArray links = this.json.getJSONArray("links");
            for (int i = 0; i < links.length(); i++){

               JSONObject linkObj = links.getJSONObject(i);
               if (linkObj.getString("rel").equals("prev-archive")) {
                   link =  linkObj.getString("href");
               }
            }

        } catch (JSONException e) {
            Logger.error(e, "Error parsing next page notification link");
        }
        return link;
    }



    public ArrayList<Notification> parseNotifications() throws JSONException {

        ArrayList<Notification> notifications = new ArrayList<Notification>();

        JSONArray notificationsJSON;
        try {
            notificationsJSON = this.json.getJSONArray("notifications");

            int notificationsCount = notificationsJSON.length();
            for (int i = 0; i < notificationsCount; i++) {

                JSONObject notificationJSON = notificationsJSON.getJSONObject(i);

                int type = notificationType(notificationJSON.getString("action"));
                // Unsupported actions are dropped silently rather than failing the whole list.
                if (type == -1) continue;

                String id = notificationJSON.getString("id");
                String content = notificationJSON.getString("content");
                // An empty content string is stored as a null body.
                String body = content.isEmpty() ? null : content;
                String title = notificationJSON.getString("title");
                // A due date is read only for type 2 (DocumentApprovalUpdated), and only when the
                // key is present.
                Date dueDate = (type == 2 && notificationJSON.has("dueDate")) ? parseDate(notificationJSON, "dueDate") : null;
                JSONArray links = notificationJSON.getJSONArray("links");
                // The notification link is taken by position as the first entry of "links",
                // whatever its rel; an empty array throws.
                String link = links.getJSONObject(0).getString("href");
                Date dateCreated = parseDate(notificationJSON, "publishedDate");
                String workspaceName = notificationJSON.getJSONObject("workspace").getString("title");

                JSONObject senderJSON = notificationJSON.getJSONObject("sender");
                JSONArray senderLinksJSON = senderJSON.getJSONArray("links");
                // Sender links are read by position: index 0 is used as the profile URL and index
                // 1 as the avatar, so a sender with fewer than two links throws JSONException.
                JSONObject senderAvatar = senderLinksJSON.getJSONObject(1);
                JSONObject senderSelfRef = senderLinksJSON.getJSONObject(0);
                String senderName= senderJSON.getString("name");
                String senderAvatarUrl = senderAvatar.getString("href");
                String senderSelfUrl = senderSelfRef.getString("href");
                User actor = new User(senderSelfUrl, senderName, senderAvatarUrl);

                notifications.add(new Notification(id,  body, title,dateCreated, link, actor, type,dueDate, workspaceName, false));
            }

        } catch (IllegalDomainObjectException e) {
            Logger.error(e, "Notifications parser exception");
            throw new JSONException("Valid notification could not be constructed from JSON");
        }

        return notifications;
    }


}
