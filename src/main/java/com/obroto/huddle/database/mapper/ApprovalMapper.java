/*
 * Stores only an approval's id and due date in the "approval" table and rebuilds the object from
 * those two columns.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Timetable;

import java.util.ArrayList;
import java.util.Date;

public class ApprovalMapper extends EntityMapper<Timetable> {
    public static final Uri approvalUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "approval");

    @Override public Uri getContentUri() {
        return approvalUri;
    }

    @Override public Timetable fromCursor(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        Date due_date = readDate(cursor, "due_date");

        Timetable entity = null;

        try {
            // The slot list is not stored here, so each rebuilt Timetable starts with an empty
            // list; a rejected row is logged and gives null.
            entity = new Timetable(id, due_date, new ArrayList<>());
        } catch (IllegalDomainObjectException e) {
            timber.log.Timber.e(e, "Error creating approver from database");
        }

        return entity;
    }

    @Override public ContentValues toValues(Timetable entity) {
        ContentValues values = new ContentValues();

        values.put("_id", entity.getId());

        // Written with putDate and read back with readDate, rather than through HttpDateFormatter.
        putDate(values, "due_date", entity.getDate());

        return values;
    }

    @Override public String getTableName() {
        return "approval";
    }
}
