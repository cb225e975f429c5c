/*
 * Implements DatabaseGateway over the SQLCipher helper: each call gets the encrypted database from
 * the helper and runs one operation on the named table. Queries are built with SQLiteQueryBuilder
 * and use the HuddleUris codes to add an _id filter for single-row URIs. Raw SQL runs on the
 * readable handle, and every other call runs on the writable one.
 */
package com.obroto.huddle.backend.storage.database.gateway.sqlcipher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.backend.storage.database.gateway.DatabaseGateway;

import net.sqlcipher.database.SQLiteQueryBuilder;

import shared.util.text.builders.LogUtil;

public class SqlCipherDatabaseGateway implements DatabaseGateway {

  private HuddleDatabaseHelper helper;

  public SqlCipherDatabaseGateway(Context context) {
    helper = new HuddleDatabaseHelper(context);
  }

  @Override
  public Cursor query(Uri uri, String tableName, String[] projection, String where, String[] whereParams,
                      String groupBy, String having, String sortOrder) {
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
    qb.setTables(tableName);

    // If the query ends in a specific record number, we're
    // being asked for a specific item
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
        qb.appendWhere(LogUtil.builderOf("_id=")
            .append(uri.getLastPathSegment()).toString());
        break;
      default:
        // Unknown URIs get no extra filter.
        break;
    }



    // Runs on the writable handle, so a query can trigger the same delete-and-retry recovery as a
    // write.
    return qb.query(
        helper.openWritable(),
        projection,
        where,
        whereParams,
        groupBy,
        having,
        sortOrder);
  }

  @Override
  public long insert2(String tableName, String s, ContentValues contentValues) {
    // The s argument is ignored and null is passed as nullColumnHack; the result is the new row
    // id, or -1 if the insert fails.
    return helper.openWritable().insert(tableName, null, contentValues);
  }

  @Override
  public int update2(String tableName, ContentValues contentValues, String where, String[] args2) {
    return helper.openWritable().update(tableName, contentValues, where, args2);
  }

  @Override
  public int delete2(String tableName, String where, String[] args2) {
    return helper.openWritable().delete(tableName, where, args2);
  }

  @Override
  public void resetJournal() {
    helper.resetJournal();
  }

  @Override public Cursor rawQuery2(String sql, String[] args2) {
    return helper.openReadable().rawQuery(sql, args2);
  }

  /**
   * Closes the helper's open database; the next call reopens it through the helper.
   */
  @Override public void close() {
    helper.close();
  }
}
