/*
 * Maps comments to "comment" rows: id, parent id, optional delete link, author id, text, creation
 * date and version. The author is stored in the shared DocumentRepository by toValues and fetched
 * back by id in fromCursor, and a row the Event constructor rejects is logged and read as null.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.User;
import com.obroto.huddle.json.HttpDateFormatter;

import java.util.Date;

public class CommentMapper extends EntityMapper<Event> {
    public static final Uri commentUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "comment");
    private final DocumentRepository userStore;

    public CommentMapper(DocumentRepository userStore) {
        this.userStore = userStore;
    }

    @Override public Uri getContentUri() {
        return commentUri;
    }

    @Override public Event fromCursor(Cursor cursor) {
        Event entity = null;

        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        String parent_id = cursor.getString(cursor.getColumnIndexOrThrow("parent_id"));
        // Checking isNull first gives a null link for a row written with putNull in toValues,
        // instead of relying on getString for a null column.
        String delete_link = cursor.isNull(cursor.getColumnIndexOrThrow("delete_link"))
                           ? null
                           : cursor.getString(cursor.getColumnIndexOrThrow("delete_link"));
        String author_id = cursor.getString(cursor.getColumnIndexOrThrow("author_id"));
        User author = userStore.get(author_id);
        String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        // The column is created_date, as written in toValues; HttpDateFormatter's output must be what
        // readDate parses.
        Date date_created = readDate(cursor, "created_date");
        int version = cursor.getInt(cursor.getColumnIndexOrThrow("version"));

        try {
            // Argument order is id, parent id, delete link, content, author, date, version;
            // toValues reads them from getId, getTitle, getNote, getSubtitle, getCategory, getDate
            // and getCount.
            entity = new Event(id, parent_id, delete_link, content, author, date_created, version);
        } catch (IllegalDomainObjectException e) {
            timber.log.Timber.e(e, "Cannot construct comment from database");
        }

        return entity;
    }

    @Override public ContentValues toValues(Event entity) {
        ContentValues values = new ContentValues();

        values.put("_id", entity.getId());
        values.put("parent_id", entity.getTitle());
        // The entity's category must be non-null, as its id is read here and it is saved to
        // userStore below.
        values.put("author_id", entity.getCategory().getId());

        String delete_link = entity.getNote();
        if (delete_link != null) {
            values.put("delete_link", delete_link);
        } else {
            values.putNull("delete_link");
        }

        values.put("content", entity.getSubtitle());
        values.put("created_date", new HttpDateFormatter(entity.getDate()).formatDate());
        // Version is an int column, written from getCount and read back with getInt.
        values.put("version", entity.getCount());

        // Saving the author lets fromCursor resolve author_id with userStore.get.
        userStore.put(entity.getCategory());

        return values;
    }

    @Override public String getTableName() {
        return "comment";
    }
}
