/*
 * Maps approval slots to "approver" rows holding the slot id, its approval id, the approving
 * user's id and an integer status. The user object itself lives in the shared DocumentRepository:
 * toValues saves it there and fromCursor looks it up by id.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Slot;
import com.obroto.huddle.model.User;

public class ApproverMapper extends EntityMapper<Slot> {
    public static final Uri approverUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "approver");
    private final DocumentRepository userStore;

    public ApproverMapper(DocumentRepository userStore) {
        this.userStore = userStore;
    }

    @Override public Uri getContentUri() {
        return approverUri;
    }

    @Override public Slot fromCursor(Cursor cursor) {
        Slot entity = null;

        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        String approval_id = cursor.getString(cursor.getColumnIndexOrThrow("approval_id"));
        String user_id = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
        User approver = userStore.get(user_id);
        // The status is kept as a plain integer and passed through unchanged in both directions.
        int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));

        try {
            // A constructor rejection is logged and null is returned, so callers must handle a
            // missing slot.
            entity = new Slot(id, approval_id, approver, status);
        } catch (IllegalDomainObjectException e) {
            timber.log.Timber.e(e, "Error creating approver from database");
        }
        return entity;
    }

    @Override public ContentValues toValues(Slot entity) {
        // The user is saved first so fromCursor can resolve user_id through userStore.get.
        userStore.put(entity.getCategory());
        ContentValues values = new ContentValues();

        values.put("_id", entity.getId());
        // getLabel feeds approval_id, getCategory the user and getProgress the status, the same
        // order fromCursor passes them to the Slot constructor after the id.
        values.put("approval_id", entity.getLabel());
        values.put("user_id", entity.getCategory().getId());
        values.put("status", entity.getProgress());

        return values;
    }

    @Override public String getTableName() {
        return "approver";
    }
}
