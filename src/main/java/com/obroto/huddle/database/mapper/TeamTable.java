/*
 * Maps team rows to Workspace objects and back, storing the visibility as text. fromCursor turns
 * MEMBERS or MANAGERS into the matching Visibility and anything else into DEFAULT, and toValues
 * writes those same words. MEMBERS and MANAGERS therefore round-trip, while every other visibility
 * is stored as DEFAULT.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Workspace;

import java.util.ArrayList;

import logging.core.Logger;

public class TeamTable extends EntityMapper {

    public static final Uri contentUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "team");

    @Override
    public String getTableName() {
        return "team";
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        final String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        final String typeText = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        final String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        Workspace.Visibility type = Workspace.Visibility.DEFAULT;
        // A null type column makes this string switch throw a NullPointerException instead of
        // falling through to DEFAULT.
        switch (typeText) {
            case "MEMBERS":
                type = Workspace.Visibility.MEMBERS;
                break;
            case "MANAGERS":
                type = Workspace.Visibility.MANAGERS;
                break;
            default:
        }
        Workspace team = null;
        try {
            // Only id, name and visibility live in this row, so the workspace is built with an
            // empty list.
            team = new Workspace(id, name, new ArrayList<>(), type);
        } catch (IllegalDomainObjectException e) {
            Logger.error(e, "Error creating team from database");
        }
        return team;
    }

    @Override
    public ContentValues toValues(Object object) {
        final Workspace value = (Workspace) object;
        final ContentValues values = new ContentValues();
        values.put("_id", value.getId());
        values.put("name", value.getName());
        String visibility = "DEFAULT";
        // Switching on a null visibility also throws, so a Workspace must carry a visibility
        // before it can be written.
        switch (value.getVisibility()) {
            case MEMBERS:
                visibility = "MEMBERS";
                break;
            case MANAGERS:
                visibility = "MANAGERS";
                break;
            default:
        }
        values.put("type", visibility);
        return values;
    }
}
