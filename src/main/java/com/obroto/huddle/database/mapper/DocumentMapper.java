/*
 * Maps document metadata to "document" rows and back, covering ids, title, description, dates, the
 * creating and updating users, version, size, statuses, folder and workspace, and a set of link
 * columns. Both users are kept in the shared DocumentRepository, saved by toValues and looked up
 * by id in fromCursor. Optional text columns are written with an explicit null and read through
 * readString; a row the Message constructor rejects is logged and returned as null.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.User;
import com.obroto.huddle.json.HttpDateFormatter;

import java.util.Date;

public class DocumentMapper extends EntityMapper<Message> {
    public static final Uri documentUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "document");
    private final DocumentRepository userStore;

    public DocumentMapper(DocumentRepository userStore) {
        this.userStore = userStore;
    }

    @Override public Uri getContentUri() {
        return documentUri;
    }

    @Override public Message fromCursor(Cursor cursor) {
        Message entity = null;
        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        Date created = readDate(cursor, "created");
        Date updated = readDate(cursor, "updated");
        String created_by_id = cursor.getString(cursor.getColumnIndexOrThrow("created_by_id"));
        // The two user lookups are separate, so a row whose updater is its creator still resolves
        // both through userStore.
        User created_by = userStore.get(created_by_id);
        String updated_by_id = cursor.getString(cursor.getColumnIndexOrThrow("updated_by_id"));
        User updated_by = userStore.get(updated_by_id);
        int version = cursor.getInt(cursor.getColumnIndexOrThrow("version"));
        // getLong returns a primitive long that is boxed into Long, so the content_size passed to
        // the constructor is never null.
        Long content_size = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
        int processing_status = cursor.getInt(cursor.getColumnIndexOrThrow("processing_status"));
        String folder_id = cursor.getString(cursor.getColumnIndexOrThrow("folder_id"));
        String workspace_id = cursor.getString(cursor.getColumnIndexOrThrow("workspace_id"));
        String workspace_title = cursor.getString(cursor.getColumnIndexOrThrow("workspace_title"));

        String content_link = readString(cursor, "content_link");
        String mime_type = readString(cursor, "mime_type");
        String original_filename = readString(cursor, "original_filename");
        // comments_link, permissions_link, share_link, audit_view_link and approval_link are read
        // with getString directly, unlike the readString columns around them.
        String comment_link = cursor.getString(cursor.getColumnIndexOrThrow("comments_link"));
        String preview_link = readString(cursor, "previews_link");
        String permissions_link = cursor.getString(cursor.getColumnIndexOrThrow("permissions_link"));
        String share_link = cursor.getString(cursor.getColumnIndexOrThrow("share_link"));
        String audit_view_link = cursor.getString(cursor.getColumnIndexOrThrow("audit_view_link"));
        int approval_status = cursor.getInt(cursor.getColumnIndexOrThrow("approval_status"));
        String approval_link = cursor.getString(cursor.getColumnIndexOrThrow("approval_link"));
        String approve_link = readString(cursor, "approve_link");
        String bookmark_link = readString(cursor, "bookmark_link");

        try {
            // The constructor takes original_filename before mime_type, the reverse of the order
            // they are read above, so match arguments by name when editing.
            entity = new Message(id,
                        title,
                        description,
                        created,
                        updated,
                        created_by,
                        updated_by,
                        version,
                        content_size,
                        processing_status,
                        folder_id,
                        workspace_id,
                        workspace_title,
                        content_link,
                        original_filename,
                        mime_type,
                        comment_link,
                        preview_link,
                        permissions_link,
                        share_link,
                        audit_view_link,
                        approval_status,
                        approval_link,
                        approve_link,
                        bookmark_link);
        } catch (IllegalDomainObjectException e) {
            timber.log.Timber.e(e, "Error creating document from database");
        }
        return entity;
    }

    @Override public ContentValues toValues(Message entity) {
        ContentValues values = new ContentValues();

        values.put("_id", entity.getId());
        // Getter names differ from the columns: title comes from getTitle2, description from
        // getKind, version from getLevel, processing_status from getRank, folder_id from getLabel,
        // workspace_id from getDescription and workspace_title from getSummary.
        values.put("title", entity.getTitle2());
        values.put("description", entity.getKind());
        // Dates are written with HttpDateFormatter.formatDate and read with readDate, so both must use
        // the same format.
        values.put("created", new HttpDateFormatter(entity.getCreated()).formatDate());
        values.put("updated", new HttpDateFormatter(entity.getUpdated()).formatDate());
        // getOwner and getParent supply the creating and updating users; both must be non-null
        // because their ids are read here and again at the end.
        values.put("created_by_id", entity.getOwner().getId());
        values.put("updated_by_id", entity.getParent().getId());
        values.put("version", entity.getLevel());
        values.put("size", entity.getSize());
        values.put("processing_status", entity.getRank());
        values.put("folder_id", entity.getLabel());
        values.put("workspace_id", entity.getDescription());
        values.put("workspace_title", entity.getSummary());

        // Each nullable link is written with putNull when absent, so the column holds a null for
        // the matching read in fromCursor.
        String content_link = entity.getNote();
        if (content_link != null) {
            values.put("content_link", content_link);
        } else {
            values.putNull("content_link");
        }

        String mime_type = entity.getToken();
        if (mime_type != null) {
            values.put("mime_type", mime_type);
        } else {
            values.putNull("mime_type");
        }

        String original_filename = entity.getAlias();
        if (original_filename != null) {
            values.put("original_filename", original_filename);
        } else {
            values.putNull("original_filename");
        }

        // comments_link, permissions_link and share_link come from getPath, getHint and getKey and
        // are put with no null branch.
        values.put("comments_link", entity.getPath());

        String preview_link = entity.getTag();
        if (preview_link != null) {
            values.put("previews_link", preview_link);
        } else {
            values.putNull("previews_link");
        }

        values.put("permissions_link", entity.getHint());
        values.put("share_link", entity.getKey());

        String audit_view_link = entity.getUrl();
        if (audit_view_link != null) {
            values.put("audit_view_link", audit_view_link);
        } else {
            values.putNull("audit_view_link");
        }

        // approval_status is an int from getStatus and is read back with getInt.
        values.put("approval_status", entity.getStatus());
        // approval_link comes from getTitle, while the document's title column uses getTitle2
        // above.
        values.put("approval_link", entity.getTitle());

        String approve_link = entity.getIcon();
        if (approve_link != null) {
            values.put("approve_link", approve_link);
        } else {
            values.putNull("approve_link");
        }

        String bookmark_link = entity.getBadge();
        if (bookmark_link != null) {
            values.put("bookmark_link", bookmark_link);
        } else {
            values.putNull("bookmark_link");
        }

        User created_by = entity.getOwner();
        User updated_by = entity.getParent();

        // The creator is always saved; the updater is saved only when its id differs, so if
        // creator and updater both have id "u1" only one put is made.
        userStore.put(created_by);

        if (!created_by.getId().equals(updated_by.getId())) {
            userStore.put(entity.getParent());
        }

        return values;
    }

    @Override public String getTableName() {
        return "document";
    }
}
