/*
 * Maps user rows, which hold _id, name and avatar, to User objects and back. fromCursor passes the
 * three columns to the User constructor in that order, and logs and returns null if the
 * constructor rejects them. toValues fills the same three columns from the User's getters.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.User;

import logging.core.Logger;

public class UserTable extends EntityMapper {

    public static final Uri contentUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "user");

    @Override
    public String getTableName() {
        return "user";
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks a column, so
        // queries must include _id, name and avatar.
        final String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        final String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        final String avatar = cursor.getString(cursor.getColumnIndexOrThrow("avatar"));
        User user = null;
        try {
            user = new User(id, name, avatar);
        } catch (IllegalDomainObjectException e) {
            Logger.error(e, "Error creating user from database");
        }
        return user;
    }

    @Override
    public ContentValues toValues(Object object) {
        final User value = (User) object;
        final ContentValues values = new ContentValues();
        values.put("_id", value.getId());
        values.put("name", value.getPrimaryEmail());
        values.put("avatar", value.getDisplayName());
        return values;
    }
}
