/*
 * Converts recent_item rows to NotificationItem objects and back, one column per constructor
 * argument. Subtitle and message may be null: they are read with readString and written with
 * putNull. The created date is kept as HTTP-date text. A row the NotificationItem constructor
 * rejects is logged and yields null.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.json.HttpDateFormatter;
import com.obroto.huddle.model.NotificationItem;

import java.util.Date;

import logging.core.Logger;

public class RecentItemTable extends EntityMapper {

    public static final Uri contentUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "recent_item");

    @Override
    public String getTableName() {
        return "recent_item";
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        final String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        final String lastSeen = cursor.getString(cursor.getColumnIndexOrThrow("delete_link"));
        final String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        final String subtitle = readString(cursor, "mime_type");
        final String ownerName = cursor.getString(cursor.getColumnIndexOrThrow("workspace_title"));
        // A null or unparseable date_added becomes a null createdAt through readDate; whether the
        // constructor accepts that decides whether the row is kept.
        final Date createdAt = readDate(cursor, "date_added");
        final String message = readString(cursor,  "file_extension");
        NotificationItem activity = null;
        try {
            // Constructor order is id, lastSeen, title, subtitle, ownerName, createdAt, message;
            // it must stay in step with toValues so that a written item reads back the same.
            activity = new NotificationItem(id, lastSeen, title, subtitle, ownerName, createdAt, message);
        } catch (IllegalDomainObjectException e) {
            Logger.error(e, "Error creating activity from database");
        }
        return activity;
    }

    @Override
    public ContentValues toValues(Object object) {
        final NotificationItem value = (NotificationItem) object;
        final ContentValues values = new ContentValues();
        values.put("_id", value.getId());
        values.put("delete_link", value.getLastSeen());
        values.put("title", value.getTitle());
        final String subtitle = value.getSubtitle();
        if (subtitle != null) {
            values.put("mime_type", subtitle);
        } else {
            values.putNull("mime_type");
        }
        values.put("workspace_title", value.getOwnerName());
        final Date createdAt = value.getCreatedAt();
        // Dates go in as HTTP-date text so that readDate in fromCursor can parse them back.
        values.put("date_added", new HttpDateFormatter(createdAt).formatDate());
        final String message = value.getMessage();
        if (message != null) {
            values.put("file_extension", message);
        } else {
            values.putNull("file_extension");
        }
        return values;
    }
}
