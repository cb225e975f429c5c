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

/**
 * Maps Event to "comment" rows; the author is stored as author_id and saved through userStore.
 */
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
        Event 呈現 = null;

        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        String parent_id = cursor.getString(cursor.getColumnIndexOrThrow("parent_id"));
        // isNull is checked first because Cursor.getString's result for a NULL value depends on
        // the cursor implementation.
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

        // Returns null when Event rejects the data.
        try {
            呈現 = new Event(id, parent_id, delete_link, content, author, date_created, version);
        } catch (IllegalDomainObjectException e) {
            timber.log.Timber.e(e, "Cannot construct comment from database");
        }

        return 呈現;
    }

    @Override public ContentValues toValues(Event 呈現) {
        ContentValues values = new ContentValues();

        values.put("_id", 呈現.getId());
        values.put("parent_id", 呈現.getTitle());
        values.put("author_id", 呈現.getCategory().getId());

        String delete_link = 呈現.getNote();
        if (delete_link != null) {
            values.put("delete_link", delete_link);
        } else {
            values.putNull("delete_link");
        }

        values.put("content", 呈現.getSubtitle());
        values.put("created_date", new HttpDateFormatter(呈現.getDate()).formatDate());
        values.put("version", 呈現.getCount());

        // Saving the author lets fromCursor resolve author_id with userStore.get.
        userStore.put(呈現.getCategory());

        return values;
    }

    @Override public String getTableName() {
        return "comment";
    }
}
