/*
 * Opens, creates and upgrades the local SQLCipher database named Huddle, encrypting it with a key
 * fetched from SecureStore on every open. The gateway calls openReadable or openWritable; on any
 * open failure, these delete the database file and retry once. onCreate builds the whole schema of
 * entity and link tables. A version bump makes onUpgrade drop every table and rebuild the schema,
 * so cached rows are discarded rather than migrated.
 */
package com.obroto.huddle.backend.storage.database.gateway.sqlcipher;

import android.content.Context;
import android.database.Cursor;

import com.obroto.huddle.repository.SecureStore;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

class HuddleDatabaseHelper extends SQLiteOpenHelper {
  private Context context;
  private SecureStore keyProvider;

  HuddleDatabaseHelper(Context context) {
    // Schema version 15: raising it runs onUpgrade on the next open, which drops and recreates
    // every table.
    super(context, "Huddle", null, 15);
    keyProvider = new SecureStore(context);
    this.context = context;
    // Loads the SQLCipher native libraries, which must happen before this helper opens any
    // database.
    SQLiteDatabase.loadLibs(context);
  }

  private String getKey() {
    // looked up again on every open
    return keyProvider.getOrCreateDatabaseKey();
  }

  /**
   * Switches the journal to DELETE mode. It calls the base getWritableDatabase directly, so unlike
   * openWritable it is not synchronized and has no delete-and-retry path.
   */
  void resetJournal() {
    SQLiteDatabase db = getWritableDatabase(getKey());
    Cursor c = db.rawQuery("PRAGMA journal_mode=DELETE", null);
    c.getCount();
    c.close();
  }

  /**
   * Synchronized on the helper together with openWritable, so only one thread at a time opens the
   * database or runs the delete-and-retry path.
   */
  synchronized SQLiteDatabase openReadable() {
    String key = getKey();
    try {
      SQLiteDatabase db = super.getReadableDatabase(key);
      return db;
    } catch (Exception e) {
      context.getDatabasePath("Huddle").delete();
      return super.getReadableDatabase(key);
    }
  }

  synchronized SQLiteDatabase openWritable() {
    String key = getKey();
    try {
      SQLiteDatabase db = super.getWritableDatabase(key);
      return db;
    } catch (Exception e) {
      context.getDatabasePath("Huddle").delete();
      return super.getWritableDatabase(key);
    }
  }

  /**
   * Runs when a new file is first opened and again from onUpgrade. Each table created here has a
   * matching path in HuddleUris, and all ids are stored as TEXT.
   */
  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    sqLiteDatabase.execSQL("CREATE TABLE workspace (" +
        "_id TEXT PRIMARY KEY NOT NULL, " +
        "title TEXT NOT NULL, " +
        "status INTEGER NOT NULL, " +
        "root_link TEXT NOT NULL)");
    sqLiteDatabase.execSQL("CREATE TABLE folder (" +
        "_id TEXT PRIMARY KEY NOT NULL, " +
        "parent_id TEXT, " +
        "workspace_id TEXT NOT NULL, " +
        "workspace_title TEXT NOT NULL, " +
        "display_name TEXT NOT NULL, " +
        "created TEXT NOT NULL, " +
        "create_document_link TEXT, " +
        "create_folder_link TEXT, " +
        "updated TEXT NOT NULL)");
    sqLiteDatabase.execSQL("CREATE TABLE last_modified (" +
        "_id TEXT PRIMARY KEY NOT NULL, " +
        "last_modified TEXT)");
    sqLiteDatabase.execSQL("CREATE TABLE document (" +
        "_id TEXT PRIMARY KEY NOT NULL, " +
        "title TEXT NOT NULL, " +
        "description TEXT NOT NULL, " +
        "updated TEXT NOT NULL, " +
        "created TEXT NOT NULL, " +
        "created_by_id TEXT NOT NULL, " +
        "updated_by_id TEXT NOT NULL, " +
        "version INTEGER, " +
        "size INTEGER, " +
        "processing_status INTEGER, " +
        "folder_id TEXT NOT NULL, " +
        "workspace_id TEXT NOT NULL, " +
        "workspace_title TEXT NOT NULL, " +
        "content_link TEXT, " +
        "mime_type INTEGER, " +
        "original_filename TEXT, " +
        "comments_link TEXT NOT NULL, " +
        "previews_link TEXT, " +
        "permissions_link TEXT NOT NULL, " +
        "share_link TEXT NOT NULL, " +
        "audit_view_link TEXT, " +
        "approval_status INTEGER, " +
        "approval_link TEXT, " +
        "approve_link TEXT, " +
        "bookmark_link TEXT)");
    sqLiteDatabase.execSQL("CREATE TABLE user (" +
        "_id TEXT PRIMARY KEY NOT NULL, " +
        "name TEXT NOT NULL, " +
        "avatar TEXT NOT NULL)");
    // This table, team_members and task_assignee use composite primary keys and have no _id
    // column, so each pair can be stored only once.
    sqLiteDatabase.execSQL("CREATE TABLE permission (" +
        "permission_link TEXT NOT NULL, " +
        "team_id TEXT NOT NULL, " +
        "permission TEXT NOT NULL, " +
        "PRIMARY KEY (permission_link,team_id))");
    sqLiteDatabase.execSQL("CREATE TABLE team (" +
        "_id TEXT PRIMARY KEY NOT NULL, " +
        "name TEXT NOT NULL, " +
        "type TEXT NOT NULL)");
    sqLiteDatabase.execSQL("CREATE TABLE team_members (" +
        "team_id TEXT NOT NULL, " +
        "user_id TEXT NOT NULL, " +
        "PRIMARY KEY (user_id,team_id))");
    sqLiteDatabase.execSQL("CREATE TABLE activity (" +
        "_id TEXT PRIMARY KEY NOT NULL, " +
        "description TEXT, " +
        "user_id TEXT NOT NULL, " +
        "element_id TEXT NOT NULL, " +
        "element_title TEXT NOT NULL, " +
        "action_type TEXT NOT NULL, " +
        "workspace_id TEXT NOT NULL, " +
        "workspace_title TEXT NOT NULL, " +
        "date_added TEXT NOT NULL)");
    sqLiteDatabase.execSQL("CREATE TABLE task_metadata (" +
        "_id TEXT PRIMARY KEY NOT NULL, " +
        "start_date TEXT, " +
        "creator_id TEXT NOT NULL, " +
        "description TEXT, " +
        "due_date TEXT, " +
        "status INTEGER NOT NULL, " +
        "title TEXT NOT NULL, " +
        "completed_date TEXT, " +
        "workspace_title TEXT NOT NULL, " +
        "workspace_id TEXT NOT NULL)");
    sqLiteDatabase.execSQL("CREATE TABLE task_assignee (" +
        "task_id TEXT NOT NULL, " +
        "user_id TEXT NOT NULL, " +
        "PRIMARY KEY (task_id,user_id))");
    sqLiteDatabase.execSQL("CREATE TABLE attachment (" +
        "_id TEXT PRIMARY KEY NOT NULL, " +
        "task_id TEXT NOT NULL, " +
        "title TEXT NOT NULL, " +
        "mime_type TEXT NOT NULL, " +
        "document_id TEXT NOT NULL)");
    sqLiteDatabase.execSQL("CREATE TABLE comment (" +
        "_id TEXT PRIMARY KEY NOT NULL, " +
        "parent_id TEXT NOT NULL, " +
        "author_id TEXT NOT NULL, " +
        "delete_link TEXT, " +
        "content TEXT NOT NULL, " +
        "created_date TEXT NOT NULL, " +
        "version TEXT NOT NULL)");
    sqLiteDatabase.execSQL("CREATE TABLE notification (" +
        "_id TEXT PRIMARY KEY NOT NULL, " +
        "content TEXT, " +
        "title TEXT NOT NULL, " +
        "link_id TEXT NOT NULL, " +
        "user_id TEXT NOT NULL, " +
        "date_published TEXT, " +
        "action INTEGER, " +
        "date_due TEXT, " +
        "workspace_title TEXT NOT NULL," +
        "read INTEGER)");
    sqLiteDatabase.execSQL("CREATE TABLE approval (" +
        "_id TEXT PRIMARY KEY NOT NULL, " +
        "due_date TEXT)");
    sqLiteDatabase.execSQL("CREATE TABLE approver (" +
        "_id TEXT PRIMARY KEY NOT NULL," +
        "approval_id TEXT NOT NULL, " +
        "user_id TEXT NOT NULL, " +
        "status INTEGER)");
    sqLiteDatabase.execSQL("CREATE TABLE recent_item (" +
        "_id TEXT PRIMARY KEY NOT NULL, " +
        "delete_link TEXT NOT NULL, " +
        "title TEXT NOT NULL, " +
        "mime_type TEXT, " +
        "workspace_title TEXT NOT NULL, " +
        "date_added TEXT NOT NULL, " +
        "file_extension TEXT NOT NULL)");
    sqLiteDatabase.execSQL("CREATE TABLE bookmark (" +
        "_id TEXT PRIMARY KEY NOT NULL, " +
        "document_id TEXT NOT NULL, " +
        "delete_link TEXT NOT NULL, " +
        "available INTEGER, " +
        "unavailability_reason TEXT, " +
        "title TEXT NOT NULL, " +
        "mime_type TEXT NOT NULL, " +
        "workspace_title TEXT NOT NULL, " +
        "file_extension TEXT NOT NULL)");
  }

  /**
   * Discards rather than migrates: every app table listed in sqlite_master is dropped and onCreate
   * rebuilds the schema, so going from version 14 to 15 empties all data. A call with newVersion
   * not above oldVersion changes nothing.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if (newVersion > oldVersion) {
      List<String> allTables = new ArrayList<String>();

      // Table names are collected and the cursor closed before any DROP runs, so sqlite_master is
      // not altered while it is being read.
      Cursor c = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table'", null);
      if (c != null) {
        try {
          while (c.moveToNext()) {
            String tableName = c.getString(c.getColumnIndexOrThrow("tbl_name"));
            // SQLite and Android bookkeeping tables are skipped, so only the app's own tables are
            // dropped.
            if ("android_metadata".equals(tableName) || "sqlite_sequence".equals(tableName)) {
              continue;
            }
            allTables.add(tableName);
          }
        } finally {
          c.close();
        }
      }

      for (String table : allTables) {
        db.execSQL("DROP TABLE IF EXISTS " + table);
      }

      onCreate(db);
    }
  }
}
