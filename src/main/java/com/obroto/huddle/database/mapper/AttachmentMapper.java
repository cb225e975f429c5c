/*
 * Maps attachment records to "attachment" rows with the id, owning task id, title, MIME type and
 * document id.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.model.Profile;

/**
 * Maps Profile to "attachment" rows; fromCursor always returns a new Profile and catches no
 * IllegalDomainObjectException.
 */
public class AttachmentMapper extends EntityMapper<Profile> {
    public static final Uri attachmentUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "attachment");

    @Override public Uri getContentUri() {
        return attachmentUri;
    }

    @Override public Profile fromCursor(Cursor cursor) {
        // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException, which
        // nothing here catches.
        String task_id = cursor.getString(cursor.getColumnIndexOrThrow("task_id"));
        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String mime_type = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
        String document_id = cursor.getString(cursor.getColumnIndexOrThrow("document_id"));
        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));

        // The constructor takes title, MIME type, document id, task id and id in that order, the
        // same order as the getPrimary to getQuaternary getters toValues uses, followed by getId.
        Profile entity = new Profile(title, mime_type, document_id, task_id, id);

        return entity;
    }

    /**
     * Values pass through with no null branch, so a null getter result is put as it is.
     */
    @Override public ContentValues toValues(Profile entity) {
        ContentValues values = new ContentValues();

        values.put("_id", entity.getId());
        values.put("task_id", entity.getQuaternary());
        values.put("title", entity.getPrimary());
        values.put("mime_type", entity.getSecondary());
        values.put("document_id", entity.getTertiary());

        return values;
    }

    @Override public String getTableName() {
        return "attachment";
    }
}
