/*
 * Maps folders to "folder" rows with id, optional parent id, workspace id and title, display name,
 * creation and update dates, and the create_document_link and create_folder_link columns. A row
 * the Note constructor rejects is logged and read back as null.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Note;
import com.obroto.huddle.json.HttpDateFormatter;

import java.util.Date;

public class FolderMapper extends EntityMapper<Note> {
    public static final Uri folderUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "folder");

    @Override public Uri getContentUri() {
        return folderUri;
    }

    @Override public Note fromCursor(Cursor cursor) {
        Note entity = null;

        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        // parent_id and the two link columns go through readString, unlike the other text columns,
        // which are read with getString.
        String parent_id = readString(cursor, "parent_id");
        String workspace_id = cursor.getString(cursor.getColumnIndexOrThrow("workspace_id"));
        String workspace_title = cursor.getString(cursor.getColumnIndexOrThrow("workspace_title"));
        String display_name = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
        Date created = readDate(cursor, "created");
        Date updated = readDate(cursor, "updated");

        String create_document_link = readString(cursor, "create_document_link");
        String create_folder_link = readString(cursor, "create_folder_link");

        try {
            // Constructor order is id, display name, workspace id, workspace title, parent id,
            // created, updated, then the two links; toValues fills the same columns from getId,
            // getTitle, getOwnerName, getOwnerId, getBody, getCreatedAt, getDueDate, getLabel and
            // getTag.
            entity = new Note(id,
                           display_name,
                           workspace_id,
                           workspace_title,
                           parent_id,
                           created,
                           updated,
                           create_document_link,
                           create_folder_link);
        } catch (IllegalDomainObjectException e) {
            timber.log.Timber.e(e, "Error creating folder metadata from database");
        }

        return entity;
    }

    @Override public ContentValues toValues(Note entity) {
        ContentValues values = new ContentValues();

        values.put("_id", entity.getId());
        values.put("parent_id", entity.getBody());
        // workspace_id takes getOwnerName and workspace_title takes getOwnerId; both are strings,
        // so a swap would still compile, and each must stay paired with its constructor position.
        values.put("workspace_id", entity.getOwnerName());
        values.put("workspace_title", entity.getOwnerId());
        values.put("display_name", entity.getTitle());
        // The link columns are put with no null branch; ContentValues.put stores a null String as
        // a null value.
        values.put("create_document_link", entity.getLabel());
        values.put("create_folder_link", entity.getTag());
        // created comes from getCreatedAt and updated from getDueDate; both go through
        // HttpDateFormatter and come back through readDate.
        values.put("created", new HttpDateFormatter(entity.getCreatedAt()).formatDate());
        values.put("updated", new HttpDateFormatter(entity.getDueDate()).formatDate());

        return values;
    }

    @Override public String getTableName() {
        return "folder";
    }
}
