/*
 * Abstracts the local database behind table-name based query, insert, update, delete and raw SQL
 * calls. In the SQLCipher implementation, the URI given to query only decides whether a single-row
 * _id filter is added.
 */
package com.obroto.huddle.backend.storage.database.gateway;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public interface DatabaseGateway {
  Cursor query(Uri uri, String tableName, String[] projection, String where, String[] whereParams,
               String groupBy, String having, String sortOrder);
  long insert2(String tableName, String s, ContentValues contentValues);
  int update2(String tableName, ContentValues contentValues, String where, String[] args2);
  int delete2(String tableName, String where, String[] args2);
  Cursor rawQuery2(String sql, String[] args2);
  void resetJournal();
  void close();
}
