/*
 * Defines the local SQLite schema and decides what happens when its version changes. The framework
 * calls onCreate when no database file exists and onUpgrade when the stored version is lower than
 * DB_VERSION. Both end in createV1Tables, so the statements there always describe the current
 * schema. An upgrade does not migrate rows: it drops every app table and builds the schema again,
 * so all rows held locally are lost on each version bump.
 */
package com.obroto.huddle.backend.storage.database.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, so only code in this package, such as SqliteStore, can open the database
 * through it.
 */
class DatabaseOpenHelper extends SQLiteOpenHelper {

    private final static String DB_NAME = "Huddle";

    /**
     * Raising this number is how a schema change reaches installed copies: the next open sees a
     * lower stored version and calls onUpgrade. Going from 15 to 16, for example, drops and
     * recreates every table.
     */
    private final static int DB_VERSION = 15;

    DatabaseOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createV1Tables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a strictly higher target version triggers the wipe; equal or lower values leave
        // every table in place.
        if (newVersion > oldVersion) {

            //drop all tables
            List<String> tablesToDrop = new ArrayList<>();
            // Names come from sqlite_master rather than a fixed list, so tables that exist only in
            // older schemas are dropped too and cannot collide with the rebuilt ones.
            Cursor allTables = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table'", null);
            if (allTables != null) {
                try {
                    while (allTables.moveToNext()) {
                        String tableName = allTables.getString(allTables.getColumnIndexOrThrow("tbl_name"));
                        // Android keeps the locale in android_metadata and SQLite keeps
                        // AUTOINCREMENT counters in sqlite_sequence; both are left for them to
                        // manage.
                        if (!"android_metadata".equals(tableName) && !"sqlite_sequence".equals(tableName)) {
                            tablesToDrop.add(tableName);
                        }
                    }
                } finally {
                    allTables.close();
                }
            }

            // Names are collected first and dropped only after the cursor is closed, so the schema
            // is not changed while sqlite_master is still being iterated.
            for (String s : tablesToDrop) {
                db.execSQL("DROP TABLE IF EXISTS " + s);
            }


            //Recreate tables
            onCreate(db);
        }
    }

    /**
     * Every id is a TEXT primary key, so ids are strings supplied by the caller, not generated
     * numbers. permission, team_members and task_assignee use composite keys, so a given pair such
     * as team T1 with user U1 can be stored only once. NOT NULL columns must be present in every
     * insert; a document row without share_link, for example, is rejected.
     */
    private void createV1Tables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE workspace (_id TEXT PRIMARY KEY NOT NULL, title TEXT NOT NULL, status INTEGER NOT NULL, root_link TEXT NOT NULL)");
        db.execSQL("CREATE TABLE folder (_id TEXT PRIMARY KEY NOT NULL, parent_id TEXT, workspace_id TEXT NOT NULL, workspace_title TEXT NOT NULL, display_name TEXT NOT NULL, created TEXT NOT NULL, create_document_link TEXT, create_folder_link TEXT, updated TEXT NOT NULL)");
        db.execSQL("CREATE TABLE last_modified (_id TEXT PRIMARY KEY NOT NULL, last_modified TEXT)");
        db.execSQL("CREATE TABLE document (_id TEXT PRIMARY KEY NOT NULL, title TEXT NOT NULL, description TEXT NOT NULL, updated TEXT NOT NULL, created TEXT NOT NULL, created_by_id TEXT NOT NULL, updated_by_id TEXT NOT NULL, version INTEGER, size INTEGER, processing_status INTEGER, folder_id TEXT NOT NULL, workspace_id TEXT NOT NULL, workspace_title TEXT NOT NULL, content_link TEXT, mime_type INTEGER, original_filename TEXT, comments_link TEXT NOT NULL, previews_link TEXT, permissions_link TEXT NOT NULL, share_link TEXT NOT NULL, audit_view_link TEXT, approval_status INTEGER, approval_link TEXT, approve_link TEXT, bookmark_link TEXT)");
        db.execSQL("CREATE TABLE user (_id TEXT PRIMARY KEY NOT NULL, name TEXT NOT NULL, avatar TEXT NOT NULL)");
        db.execSQL("CREATE TABLE permission (permission_link TEXT NOT NULL, team_id TEXT NOT NULL, permission TEXT NOT NULL, PRIMARY KEY (permission_link,team_id))");
        db.execSQL("CREATE TABLE team (_id TEXT PRIMARY KEY NOT NULL, name TEXT NOT NULL, type TEXT NOT NULL)");
        db.execSQL("CREATE TABLE team_members (team_id TEXT NOT NULL, user_id TEXT NOT NULL, PRIMARY KEY (user_id,team_id))");
        db.execSQL("CREATE TABLE activity (_id TEXT PRIMARY KEY NOT NULL, description TEXT, user_id TEXT NOT NULL, element_id TEXT NOT NULL, element_title TEXT NOT NULL, action_type TEXT NOT NULL, workspace_id TEXT NOT NULL, workspace_title TEXT NOT NULL, date_added TEXT NOT NULL)");
        db.execSQL("CREATE TABLE task_metadata (_id TEXT PRIMARY KEY NOT NULL, start_date TEXT, creator_id TEXT NOT NULL, description TEXT, due_date TEXT, status INTEGER NOT NULL, title TEXT NOT NULL, completed_date TEXT, workspace_title TEXT NOT NULL, workspace_id TEXT NOT NULL)");
        db.execSQL("CREATE TABLE task_assignee (task_id TEXT NOT NULL, user_id TEXT NOT NULL, PRIMARY KEY (task_id,user_id))");
        db.execSQL("CREATE TABLE attachment (_id TEXT PRIMARY KEY NOT NULL, task_id TEXT NOT NULL, title TEXT NOT NULL, mime_type TEXT NOT NULL, document_id TEXT NOT NULL)");
        db.execSQL("CREATE TABLE comment (_id TEXT PRIMARY KEY NOT NULL, parent_id TEXT NOT NULL, author_id TEXT NOT NULL, delete_link TEXT, content TEXT NOT NULL, created_date TEXT NOT NULL, version TEXT NOT NULL)");
        db.execSQL("CREATE TABLE notification (_id TEXT PRIMARY KEY NOT NULL, content TEXT, title TEXT NOT NULL, link_id TEXT NOT NULL, user_id TEXT NOT NULL, date_published TEXT, action INTEGER, date_due TEXT, workspace_title TEXT NOT NULL,read INTEGER)");
        db.execSQL("CREATE TABLE approval (_id TEXT PRIMARY KEY NOT NULL, due_date TEXT)");
        db.execSQL("CREATE TABLE approver (_id TEXT PRIMARY KEY NOT NULL,approval_id TEXT NOT NULL, user_id TEXT NOT NULL, status INTEGER)");
        db.execSQL("CREATE TABLE recent_item (_id TEXT PRIMARY KEY NOT NULL, delete_link TEXT NOT NULL, title TEXT NOT NULL, mime_type TEXT, workspace_title TEXT NOT NULL, date_added TEXT NOT NULL, file_extension TEXT NOT NULL)");
        db.execSQL("CREATE TABLE bookmark (_id TEXT PRIMARY KEY NOT NULL, document_id TEXT NOT NULL, delete_link TEXT NOT NULL, available INTEGER, unavailability_reason TEXT, title TEXT NOT NULL, mime_type TEXT NOT NULL, workspace_title TEXT NOT NULL, file_extension TEXT NOT NULL)");
    }

}
