/*
 * Content provider over the app's local tables, backed by the gateway from DatabaseManager. URI
 * matcher codes come in pairs per table: an even code addresses the whole table and the next odd
 * code a single row, whose id is the URI's last path segment. Delete and update add an _id clause
 * for row URIs, insert accepts only table URIs and returns the new row's URI, and query hands the
 * URI to the gateway. Every delete, update and successful insert notifies observers, and query
 * cursors register for those notifications.
 */
package com.obroto.huddle.backend.storage.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.obroto.huddle.backend.storage.database.gateway.DatabaseGateway;
import com.obroto.huddle.database.mapper.ActivityMapper;
import com.obroto.huddle.database.mapper.ApprovalMapper;
import com.obroto.huddle.database.mapper.ApproverMapper;
import com.obroto.huddle.database.mapper.AttachmentMapper;
import com.obroto.huddle.database.mapper.BookmarkMapper;
import com.obroto.huddle.database.mapper.CommentMapper;
import com.obroto.huddle.database.mapper.DocumentMapper;
import com.obroto.huddle.database.mapper.FolderMapper;
import com.obroto.huddle.database.mapper.LastModifiedMapper;
import com.obroto.huddle.database.mapper.NotificationTable;
import com.obroto.huddle.database.mapper.PermissionTable;
import com.obroto.huddle.database.mapper.RecentItemTable;
import com.obroto.huddle.database.mapper.TaskAssigneeTable;
import com.obroto.huddle.database.mapper.TaskMetadataTable;
import com.obroto.huddle.database.mapper.TeamMembersTable;
import com.obroto.huddle.database.mapper.TeamTable;
import com.obroto.huddle.database.mapper.UserTable;
import com.obroto.huddle.database.mapper.WorkspaceTable;

public class HuddleProvider extends ContentProvider {
    /**
     * Created in onCreate, which Android runs for providers before Application.onCreate, so the
     * store exists before the app's own startup code runs.
     */
    private DatabaseManager dbManager;

    /**
     * Maps a table code and its paired row code to one table, for example both 6 and 7 to
     * "document"; a URI the matcher does not recognise falls to the default and throws
     * IllegalArgumentException.
     */
    private String getTableName(Uri uri) {
        switch(HuddleUris.URI_MATCHER.match(uri)) {
            case 0:
            case 1:
                return "last_modified";
            case 2:
            case 3:
                return "workspace";
            case 4:
            case 5:
                return "folder";
            case 6:
            case 7:
                return "document";
            case 8:
            case 9:
                return "comment";
            case 10:
            case 11:
                return "user";
            case 12:
            case 13:
                return "permission";
            case 14:
            case 15:
                return "team";
            case 16:
            case 17:
                return "team_members";
            case 18:
            case 19:
                return "activity";
            case 20:
            case 21:
                return "task_metadata";
            case 22:
            case 23:
                return "attachment";
            case 24:
            case 25:
                return "task_assignee";
            case 26:
            case 27:
                return "notification";
            case 28:
            case 29:
                return "approval";
            case 30:
            case 31:
                return "approver";
            case 32:
            case 33:
                return "recent_item";
            case 34:
            case 35:
                return "bookmark";
            default:
                throw new IllegalArgumentException("unsupported URI: " + uri);
        }
    }

    /**
     * Rejects URIs that fail isValidUri before anything touches the database. Table codes pass the
     * caller's selection through unchanged, and row codes restrict the delete to the id in the
     * path.
     */
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!HuddleUris.isValidUri(uri)) {
            throw new IllegalArgumentException("unsupported URI for insert: " + uri);
        } else {
            DatabaseGateway db = this.dbManager.getStore();
            String tblName = this.getTableName(uri);
            int rowsDeleted = 0;
            switch (HuddleUris.URI_MATCHER.match(uri)) {
                case 0:
                case 2:
                case 4:
                case 6:
                case 8:
                case 10:
                case 12:
                case 14:
                case 16:
                case 18:
                case 20:
                case 22:
                case 24:
                case 26:
                case 28:
                case 30:
                case 32:
                case 34:
                    // Table URI: the caller's selection and args reach the gateway as given;
                    // EntityStore.deleteAll comes through here with a null selection.
                    rowsDeleted = db.delete2(tblName, selection, selectionArgs);
                    break;
                case 1:
                case 3:
                case 5:
                case 7:
                case 9:
                case 11:
                case 13:
                case 15:
                case 17:
                case 19:
                case 21:
                case 23:
                case 25:
                case 27:
                case 29:
                case 31:
                case 33:
                case 35:
                    // Row URI: the clause starts from "_id = " and the last path segment. A
                    // non-empty caller selection is appended in parentheses after AND, so its own
                    // OR terms cannot widen the match, and selectionArgs still bind only the
                    // caller's placeholders.
                    rowsDeleted = db.delete2(tblName,
                    shared.util.text.builders.LogUtil.qualifiedBuilder("_id = ", uri
                    .getLastPathSegment()).append(!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "").toString(), selectionArgs);
            }

            // Notifies on the request URI even when no row was deleted.
            this.getContext().getContentResolver().notifyChange(uri, null);
            return rowsDeleted;
        }
    }

    /**
     * Even codes give the vnd.android.cursor.dir type for the whole table, odd codes the
     * vnd.android.cursor.item type for one row; unknown URIs throw.
     */
    public final String getType(Uri uri) {
        switch(HuddleUris.URI_MATCHER.match(uri)) {
            case 0:
                return "vnd.android.cursor.dir/com.obroto.last_modified";
            case 1:
                return "vnd.android.cursor.item/com.obroto.last_modified";
            case 2:
                return "vnd.android.cursor.dir/com.obroto.workspace";
            case 3:
                return "vnd.android.cursor.item/com.obroto.workspace";
            case 4:
                return "vnd.android.cursor.dir/com.obroto.folder";
            case 5:
                return "vnd.android.cursor.item/com.obroto.folder";
            case 6:
                return "vnd.android.cursor.dir/com.obroto.document";
            case 7:
                return "vnd.android.cursor.item/com.obroto.document";
            case 8:
                return "vnd.android.cursor.dir/com.obroto.comment";
            case 9:
                return "vnd.android.cursor.item/com.obroto.comment";
            case 10:
                return "vnd.android.cursor.dir/com.obroto.user";
            case 11:
                return "vnd.android.cursor.item/com.obroto.user";
            case 12:
                return "vnd.android.cursor.dir/com.obroto.permission";
            case 13:
                return "vnd.android.cursor.item/com.obroto.permission";
            case 14:
                return "vnd.android.cursor.dir/com.obroto.team";
            case 15:
                return "vnd.android.cursor.item/com.obroto.team";
            case 16:
                return "vnd.android.cursor.dir/com.obroto.team_members";
            case 17:
                return "vnd.android.cursor.item/com.obroto.team_members";
            case 18:
                return "vnd.android.cursor.dir/com.obroto.activity";
            case 19:
                return "vnd.android.cursor.item/com.obroto.activity";
            case 20:
                return "vnd.android.cursor.dir/com.obroto.task_metadata";
            case 21:
                return "vnd.android.cursor.item/com.obroto.task_metadata";
            case 22:
                return "vnd.android.cursor.dir/com.obroto.attachment";
            case 23:
                return "vnd.android.cursor.item/com.obroto.attachment";
            case 24:
                return "vnd.android.cursor.dir/com.obroto.task_assignee";
            case 25:
                return "vnd.android.cursor.item/com.obroto.task_assignee";
            case 26:
                return "vnd.android.cursor.dir/com.obroto.notification";
            case 27:
                return "vnd.android.cursor.item/com.obroto.notification";
            case 28:
                return "vnd.android.cursor.dir/com.obroto.approval";
            case 29:
                return "vnd.android.cursor.item/com.obroto.approval";
            case 30:
                return "vnd.android.cursor.dir/com.obroto.approver";
            case 31:
                return "vnd.android.cursor.item/com.obroto.approver";
            case 32:
                return "vnd.android.cursor.dir/com.obroto.recent_item";
            case 33:
                return "vnd.android.cursor.item/com.obroto.recent_item";
            case 34:
                return "vnd.android.cursor.dir/com.obroto.bookmark";
            case 35:
                return "vnd.android.cursor.item/com.obroto.bookmark";
            default:
                throw new IllegalArgumentException("unsupported URI: " + uri);
        }
    }

    /**
     * Checks validity, then resolves the table, then requires an even code, so inserting through a
     * row URI throws.
     */
    public final Uri insert(Uri uri, ContentValues values) {
        if (!HuddleUris.isValidUri(uri)) {
            throw new IllegalArgumentException("unsupported URI for insert: " + uri);
        } else {
            String tblName = this.getTableName(uri);
            // Row codes are odd, so any remainder means a single-row URI, which insert does not
            // accept.
            if (HuddleUris.URI_MATCHER.match(uri) % 2 != 0) {
                throw new IllegalArgumentException("Unsupported Uri : " + uri);
            }
            DatabaseGateway db = this.dbManager.getStore();
            // A row id of 0 or less counts as a failed insert: nothing is notified and null is
            // returned.
            long rowId = db.insert2(tblName, null, values);
            Uri resultUri = null;
            if (rowId > 0L) {
                Uri tblUri;
                // The result URI is built from the table's own content URI constant, not from the
                // request URI.
                switch (HuddleUris.URI_MATCHER.match(uri)) {
                    case 0:
                        tblUri = LastModifiedMapper.lastModifiedUri;
                        break;
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 9:
                    case 11:
                    case 13:
                    case 15:
                    case 17:
                    case 19:
                    case 21:
                    case 23:
                    case 25:
                    case 27:
                    case 29:
                    case 31:
                    case 33:
                    case 35:
                    default:
                        throw new IllegalArgumentException("Unsupported Uri : " + uri);
                    case 2:
                        tblUri = WorkspaceTable.contentUri;
                        break;
                    case 4:
                        tblUri = FolderMapper.folderUri;
                        break;
                    case 6:
                        tblUri = DocumentMapper.documentUri;
                        break;
                    case 8:
                        tblUri = CommentMapper.commentUri;
                        break;
                    case 10:
                        tblUri = UserTable.contentUri;
                        break;
                    case 12:
                        tblUri = PermissionTable.contentUri;
                        break;
                    case 14:
                        tblUri = TeamTable.contentUri;
                        break;
                    case 16:
                        tblUri = TeamMembersTable.contentUri;
                        break;
                    case 18:
                        tblUri = ActivityMapper.activityUri;
                        break;
                    case 20:
                        tblUri = TaskMetadataTable.contentUri;
                        break;
                    case 22:
                        tblUri = AttachmentMapper.attachmentUri;
                        break;
                    case 24:
                        tblUri = TaskAssigneeTable.contentUri;
                        break;
                    case 26:
                        tblUri = NotificationTable.contentUri;
                        break;
                    case 28:
                        tblUri = ApprovalMapper.approvalUri;
                        break;
                    case 30:
                        tblUri = ApproverMapper.approverUri;
                        break;
                    case 32:
                        tblUri = RecentItemTable.contentUri;
                        break;
                    case 34:
                        tblUri = BookmarkMapper.bookmarkUri;
                }

                // For example, row 17 inserted through code 6 yields DocumentMapper.documentUri
                // with "/17" appended, and observers are notified on that row URI.
                resultUri = ContentUris.withAppendedId(tblUri, rowId);
                this.getContext().getContentResolver().notifyChange(resultUri, null);
            }

            return resultUri;
        }
    }

    /**
     * Returning true reports the provider as loaded; the DatabaseManager keeps the provider's
     * context for its main-thread posts.
     */
    public final boolean onCreate() {
        this.dbManager = new DatabaseManager(this.getContext());
        return true;
    }

    /**
     * No _id clause is added here for row URIs; the URI goes to the gateway together with the
     * table name, and groupBy and having are always null.
     */
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!HuddleUris.isValidUri(uri)) {
            throw new IllegalArgumentException("Unsupported URI for query: " + uri);
        } else {
            String tblName = this.getTableName(uri);
            DatabaseGateway db = this.dbManager.getStore();
            Cursor resultCursor = db.query(uri, tblName, projection, selection, selectionArgs, null, null, sortOrder);
            // Registering the request URI on the cursor lets change notifications on that URI
            // reach the cursor's observers.
            resultCursor.setNotificationUri(this.getContext().getContentResolver(), uri);
            return resultCursor;
        }
    }

    /**
     * Uses the same routing as delete: table codes update with the caller's selection, and row
     * codes add an _id clause taken from the path.
     */
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!HuddleUris.isValidUri(uri)) {
            throw new IllegalArgumentException("unsupported URI for insert: " + uri);
        } else {
            DatabaseGateway db = this.dbManager.getStore();
            String tblName = this.getTableName(uri);
            int rowsUpdated = 0;
            switch (HuddleUris.URI_MATCHER.match(uri)) {
                case 0:
                case 2:
                case 4:
                case 6:
                case 8:
                case 10:
                case 12:
                case 14:
                case 16:
                case 18:
                case 20:
                case 22:
                case 24:
                case 26:
                case 28:
                case 30:
                case 32:
                case 34:
                    rowsUpdated = db.update2(tblName, values, selection, selectionArgs);
                    break;
                case 1:
                case 3:
                case 5:
                case 7:
                case 9:
                case 11:
                case 13:
                case 15:
                case 17:
                case 19:
                case 21:
                case 23:
                case 25:
                case 27:
                case 29:
                case 31:
                case 33:
                case 35:
                    // For a row URI ending in 42 with selection "title = ?", the clause becomes
                    // "_id = 42 AND (title = ?)"; with an empty selection it is just "_id = 42".
                    rowsUpdated = db.update2(tblName, values, shared.util.text.builders.LogUtil.builderOf("_id = ").append(uri.getLastPathSegment()).append(!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "").toString(), selectionArgs);
            }

            // Notifies on the request URI whatever the row count.
            this.getContext().getContentResolver().notifyChange(uri, null);
            return rowsUpdated;
        }
    }
}
