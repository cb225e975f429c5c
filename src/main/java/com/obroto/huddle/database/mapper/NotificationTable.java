/*
 * Maps notification rows to Notification objects and back for the notification table and its
 * content URI. Reading finds the actor by looking up the stored user_id in the supplied
 * DocumentRepository, and writing stores the actor through that same repository. The repository
 * must therefore be able to serve every user that a stored notification points to. A row that the
 * Notification constructor rejects is logged and returned as null instead of throwing.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.json.HttpDateFormatter;
import com.obroto.huddle.model.Notification;
import com.obroto.huddle.model.User;

import java.util.Date;

import logging.core.Logger;

public class NotificationTable extends EntityMapper {

    public static final Uri contentUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "notification");

    private final DocumentRepository userRepository;

    public NotificationTable(DocumentRepository repository) {
        userRepository = repository;
    }

    @Override
    public String getTableName() {
        return "notification";
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        final String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        final String text = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        final String subject = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        final Date createdAt = readDate(cursor, "date_published");
        final Date dueAfter = readDate(cursor, "date_due");
        final String actorId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
        // The actor has no columns of its own in this table; only its id is stored, so the User
        // object comes from the repository.
        final User actor = userRepository.get(actorId);
        final int kind = cursor.getInt(cursor.getColumnIndexOrThrow("action"));
        final String url = cursor.getString(cursor.getColumnIndexOrThrow("workspace_title"));
        final String sender = cursor.getString(cursor.getColumnIndexOrThrow("link_id"));
        // Stored as an integer flag: any positive value reads as true, so 1 gives read and 0 gives
        // unread, matching the 1 or 0 that toValues writes.
        final boolean read = cursor.getInt(cursor.getColumnIndexOrThrow("read")) > 0;
        Notification activity = null;
        try {
            // Argument order matters here, since several parameters are Strings or Dates that the
            // compiler cannot tell apart.
            activity = new Notification(id, text, subject, createdAt, sender, actor, kind, dueAfter, url, read);
        } catch (IllegalDomainObjectException e) {
            Logger.error(e, "Error creating notification from database");
        }
        return activity;
    }

    @Override
    public ContentValues toValues(Object object) {
        final Notification value = (Notification) object;
        final ContentValues values = new ContentValues();
        values.put("_id", value.getId());
        final String content = value.getText();
        if (content != null) {
            values.put("content", content);
        } else {
            values.putNull("content");
        }
        values.put("title", value.getSubject());
        // getActor() must be non-null here, or this line throws before the row is built and before
        // the actor is stored.
        values.put("user_id", value.getActor().getId());
        values.put("link_id", value.getSender());
        values.put("date_published", new HttpDateFormatter(value.getCreatedAt()).formatDate());
        values.put("action", value.getKind());
        final String dueBy = new HttpDateFormatter(value.getDueBy()).formatDate();
        if (dueBy != null) {
            values.put("date_due", dueBy);
        } else {
            values.putNull("date_due");
        }
        values.put("workspace_title", value.getUrl());
        values.put("read", value.isRead()? 1:0);
        // The referenced user is stored alongside the notification
        userRepository.put(value.getActor());
        return values;
    }
}
