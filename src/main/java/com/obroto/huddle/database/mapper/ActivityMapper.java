/*
 * Converts activity feed entries to and from rows of the "activity" table, reached through a
 * content URI with the same path segment. Reading resolves the author through the shared
 * DocumentRepository and turns the stored action string back into an ActivityType; writing does
 * the reverse and saves the author there. A row that the Activity2 constructor rejects is logged
 * and comes back as null.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Activity2;
import com.obroto.huddle.model.Activity2.ActivityType;
import com.obroto.huddle.model.User;
import com.obroto.huddle.json.HttpDateFormatter;

import java.util.Date;

public class ActivityMapper extends EntityMapper<Activity2> {
    public static final Uri activityUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "activity");
    private final DocumentRepository userStore;

    public ActivityMapper(DocumentRepository userStore) {
        this.userStore = userStore;
    }

    @Override public Uri getContentUri() {
        return activityUri;
    }

    @Override public Activity2 fromCursor(Cursor cursor) {
        Activity2 entity = null;

        String text = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        String user_id = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
        // The author is looked up by id in userStore, which toValues fills when the activity is
        // written.
        User author = userStore.get(user_id);
        String element_id = cursor.getString(cursor.getColumnIndexOrThrow("element_id"));
        String element_title = cursor.getString(cursor.getColumnIndexOrThrow("element_title"));
        String action_type = cursor.getString(cursor.getColumnIndexOrThrow("action_type"));
        ActivityType type = null;

        // Only the six known strings set a type; any other text, including the fallback toValues
        // writes, leaves type null. A null action_type column makes the string switch throw
        // NullPointerException.
        switch (action_type) {
            case "file_added":
                type = ActivityType.FILE_ADDED;
                break;
            case "file_updated":
                type = ActivityType.FILE_UPDATED;
                break;
            case "user_joined":
                type = ActivityType.USER_JOINED;
                break;
            case "task_added":
                type = ActivityType.TASK_ADDED;
                break;
            case "task_updated":
                type = ActivityType.TASK_UPDATED;
                break;
            case "file_comment_added":
                type = ActivityType.FILE_COMMENT_ADDED;
                break;
        }

        String workspace_id = cursor.getString(cursor.getColumnIndexOrThrow("workspace_id"));
        String workspace_title = cursor.getString(cursor.getColumnIndexOrThrow("workspace_title"));

        Date date_added = readDate(cursor, "date_added");

        try {
            // Arguments follow the Activity2 constructor order; toValues fills the same columns
            // from getSubject, getUrl, getSummary and getDetail, so changing one side means
            // changing the other.
            entity = new Activity2(text, author, element_id, element_title, type, workspace_id, workspace_title, date_added);
        } catch (IllegalDomainObjectException e) {
            timber.log.Timber.e(e, "Error creating activity from database");
        }
        return entity;
    }

    @Override public ContentValues toValues(Activity2 entity) {
        ContentValues values = new ContentValues();

        values.put("_id", entity.getId());
        values.put("description", entity.getText());
        // The entity must have a user, since its id is read here without a null check.
        values.put("user_id", entity.getUser().getId());
        values.put("element_id", entity.getSubject());
        values.put("element_title", entity.getUrl());

        ActivityType type = entity.getType();
        // Mirrors the switch in fromCursor; a null type, or one with no string here, is stored as
        // the fallback and reads back as a null type.
        String action_type = (type == ActivityType.FILE_ADDED) ? "file_added" :
                             (type == ActivityType.FILE_UPDATED) ? "file_updated" :
                             (type == ActivityType.USER_JOINED) ? "user_joined" :
                             (type == ActivityType.TASK_ADDED) ? "task_added" :
                             (type == ActivityType.TASK_UPDATED) ? "task_updated" :
                             (type == ActivityType.FILE_COMMENT_ADDED) ? "file_comment_added" :
                             "";
        values.put("action_type", action_type);
        values.put("workspace_id", entity.getSummary());
        values.put("workspace_title", entity.getDetail());
        // Written with HttpDateFormatter.formatDate and read with readDate, so the two formats must
        // agree.
        values.put("date_added", new HttpDateFormatter(entity.getCreatedAt()).formatDate());

        // The author is saved so the user_id written above can be resolved later by fromCursor.
        userStore.put(entity.getUser());

        return values;
    }

    @Override public String getTableName() {
        return "activity";
    }
}
