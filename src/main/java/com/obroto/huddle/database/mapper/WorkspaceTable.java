/*
 * Maps workspace rows to Choice objects and back, keeping an id, title, integer status and root
 * link per row. The class implements BaseColumns only to use its _ID constant, which is the
 * standard "_id" key column. A row the Choice constructor rejects is logged and read as null.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Choice;

import logging.core.Logger;

public class WorkspaceTable extends EntityMapper implements BaseColumns {

    public static final Uri contentUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "workspace");

    @Override
    public String getTableName() {
        return "workspace";
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        final String id = cursor.getString(cursor.getColumnIndexOrThrow(_ID));
        final String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        // status is read with getInt, so toValues also writes it as an integer.
        final int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        final String rootLink = cursor.getString(cursor.getColumnIndexOrThrow("root_link"));
        Choice workspace = null;
        try {
            // Arguments follow the column order id, title, status, root link, and toValues mirrors
            // that order.
            workspace = new Choice(id, title, status, rootLink);
        } catch (IllegalDomainObjectException e) {
            Logger.error(e, "Error creating workspace from database");
        }
        return workspace;
    }

    @Override
    public ContentValues toValues(Object object) {
        final Choice value = (Choice) object;
        final ContentValues values = new ContentValues();
        values.put(_ID, value.getId());
        values.put("title", value.getLabel());
        values.put("status", value.getPosition());
        values.put("root_link", value.getNote());
        return values;
    }
}
