/*
 * Describes the task_assignee join table and builds its rows, each pairing one task id with one
 * user id.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;

public class TaskAssigneeTable extends BaseTable {

    public static final Uri contentUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "task_assignee");

    @Override
    public String getTableName() {
        return "task_assignee";
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    /**
     * Row values linking one user to one task.
     */
    public ContentValues get(String taskId, String userId) {
        // Each call makes a fresh ContentValues, so the caller owns it and may add columns before
        // inserting.
        ContentValues values = new ContentValues();
        values.put("task_id", taskId);
        values.put("user_id", userId);
        return values;
    }
}
