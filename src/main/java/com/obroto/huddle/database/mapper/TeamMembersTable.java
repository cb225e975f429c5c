/*
 * Describes the team_members join table and builds its rows, each pairing one team id with one
 * user id.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;

public class TeamMembersTable extends BaseTable {

    public static final Uri contentUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "team_members");

    @Override
    public String getTableName() {
        return "team_members";
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    /**
     * Row values linking one user to one team.
     */
    public ContentValues get(String teamId, String userId) {
        // Each call returns a new ContentValues holding only the two key columns, ready for one
        // insert.
        ContentValues values = new ContentValues();
        values.put("team_id", teamId);
        values.put("user_id", userId);
        return values;
    }

}
