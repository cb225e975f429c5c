/*
 * Builds and reads rows of the permission table, each tying one team to an access level under a
 * permission link; levels are stored as text and mapped back to Access on read.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.model.Access;

public class PermissionTable extends BaseTable {

    public static final Uri contentUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "permission");

    @Override
    public String getTableName() {
        return "permission";
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    /**
     * Row values for one team's access under a permission link; the access is written as the text
     * readTeamPermission reads back ("READ", "EDIT").
     */
    public ContentValues get(String permissionLink, String teamId, Access access) {
        ContentValues values = new ContentValues();
        values.put("permission_link", permissionLink);
        values.put("team_id", teamId);
        values.put("permission", access.toString());
        return values;
    }

    /**
     * Returns the team id paired with its access. Any stored text other than READ or EDIT falls
     * back to Access.NONE, while a null permission column makes the string switch throw a
     * NullPointerException.
     */
    public Pair<String, Access> readTeamPermission(Cursor cursor) {
        String teamId = cursor.getString(cursor.getColumnIndexOrThrow("team_id"));
        String permission = cursor.getString(cursor.getColumnIndexOrThrow("permission"));
        Access access = Access.NONE;
        switch (permission) {
            case "READ":
                access = Access.READ;
                break;
            case "EDIT":
                access = Access.EDIT;
                break;
            default:
        }
        return new Pair<>(teamId, access);
    }
}
