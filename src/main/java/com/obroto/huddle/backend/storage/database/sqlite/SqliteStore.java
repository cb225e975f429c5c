/*
 * Implements DatabaseGateway on top of DatabaseOpenHelper, turning URI-based and table-based
 * requests into SQLite calls. Every method gets its database from the single helper, which opens
 * the file, and creates or upgrades the schema, on the first such call. close releases the
 * database held by the helper.
 */
package com.obroto.huddle.backend.storage.database.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.backend.storage.database.gateway.DatabaseGateway;

public class SqliteStore implements DatabaseGateway {

    private DatabaseOpenHelper openHelper;

    public SqliteStore(Context context) {
        openHelper = new DatabaseOpenHelper(context);
    }

    @Override
    public Cursor query(Uri uri, String table, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table);

        // even match codes address whole tables, odd ones a single row by id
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
                // no filter
                qb.setProjectionMap(null);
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
                qb.appendWhere("_id=");
                // The last path segment is quoted and escaped as a SQL literal, so a URI ending in
                // abc yields _id='abc'. The builder then joins this with any caller selection by
                // AND.
                qb.appendWhereEscapeString(uri.getLastPathSegment());
                break;
        }
        // Queries use the writable database, while rawQuery2 asks for a readable one.
        return qb.query(openHelper.getWritableDatabase(), projection, selection, selectionArgs, groupBy, having, sortOrder);
    }

    @Override
    public int delete2(String tableName, String selection, String[] selectionArgs) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // Returns the number of rows removed; a null selection deletes every row of the table.
        return db.delete(tableName, selection, selectionArgs);
    }

    @Override
    public void resetJournal() {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("PRAGMA journal_mode=DELETE", null);
        cursor.getCount();
        cursor.close();
    }

    @Override
    public void close() {
        openHelper.close();
    }

    @Override
    public long insert2(String tableName, String nullColumnHack, ContentValues values) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // Returns the new row id, or -1 when the insert fails, for example on a duplicate primary
        // key or a missing NOT NULL column.
        return db.insert(tableName, null, values);
    }

    @Override
    public int update2(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        return db.update(tableName, values, whereClause, whereArgs);
    }

    @Override
    public Cursor rawQuery2(String sql, String[] whereArgs) {
        SQLiteDatabase db = openHelper.getReadableDatabase();
        return db.rawQuery(sql, whereArgs);
    }

}
