/*
 * Maps task_metadata rows to FileItem objects and back. Reading pulls the ids, titles and integer
 * status straight from the cursor, while the three date columns and the description go through the
 * null-aware base helpers. Writing uses putDate for those dates, so a null Date becomes a SQL
 * NULL. A row the FileItem constructor rejects is logged and the method returns null.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.FileItem;

import java.util.Date;

import logging.core.Logger;

public class TaskMetadataTable extends EntityMapper {

    public static final Uri contentUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "task_metadata");

    @Override
    public String getTableName() {
        return "task_metadata";
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        final String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        final String assignedById = cursor.getString(cursor.getColumnIndexOrThrow("creator_id"));
        // start_date, due_date and completed_date may each be null or unparseable; either way they
        // come back as null without failing the read.
        final Date assignedAt = readDate(cursor, "start_date");
        final String description = readString(cursor, "description");
        final Date due = readDate(cursor, "due_date");
        final int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        final String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        final String workspaceTitle = cursor.getString(cursor.getColumnIndexOrThrow("workspace_title"));
        final String workspaceId = cursor.getString(cursor.getColumnIndexOrThrow("workspace_id"));
        final Date completedDate = readDate(cursor, "completed_date");
        FileItem task = null;
        try {
            // Ten positional arguments, several of them the same type; the order must match the
            // FileItem constructor exactly.
            task = new FileItem(id, assignedById, assignedAt, description, due, status, title, workspaceTitle, workspaceId, completedDate);
        } catch (IllegalDomainObjectException e) {
            Logger.error(e, "Error creating task from database");
        }
        return task;
    }

    @Override
    public ContentValues toValues(Object object) {
        final FileItem value = (FileItem) object;
        final ContentValues values = new ContentValues();
        values.put("_id", value.getId());
        // putDate writes NULL for a missing date, which matches readDate's null check on the way
        // back in.
        putDate(values, "start_date", value.getCreatedAt());
        values.put("creator_id", value.getName());

        final String description = value.getDescription();
        if (description != null) {
            values.put("description", description);
        } else {
            values.putNull("description");
        }

        putDate(values, "due_date", value.getUpdatedAt());
        // status is an integer column and is read back with getInt in fromCursor.
        values.put("status", value.getSize());
        values.put("title", value.getThumbnailUrl());
        values.put("workspace_title", value.getDownloadUrl());
        values.put("workspace_id", value.getPath());
        putDate(values, "completed_date", value.getLastActivity());
        return values;
    }
}
