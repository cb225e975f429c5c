/*
 * Keeps the permission rows that pair a permission link with a team and an Access value, on top of
 * a base EntityStore built on the team table. Reads and writes go through the ContentResolver
 * against the permission table's content URI. replacePermissions swaps the whole set for one link
 * by deleting before bulk-inserting.
 */
package com.obroto.huddle.backend.storage.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.obroto.huddle.database.mapper.PermissionTable;
import com.obroto.huddle.database.mapper.TeamTable;
import com.obroto.huddle.model.Access;
import com.obroto.huddle.model.ShareList;
import com.obroto.huddle.model.Workspace;

import java.util.ArrayList;
import java.util.List;

public class PermissionRepository extends EntityStore<Workspace> {
  private final ContentResolver contentResolver;
  private final PermissionTable permissionTable;

  public PermissionRepository(Context context) {
    super(new TeamTable(), context);
    permissionTable = new PermissionTable();
    contentResolver = context.getContentResolver();
  }

  /**
   * Removes every permission row for all links, after the base class deletion.
   */
  @Override public void deleteAll() {
    super.deleteAll();
    contentResolver.delete(permissionTable.getContentUri(), null, null);
  }

  public void deleteByPermissionLink(String link) {
    String[] args = { link };
    contentResolver.delete(permissionTable.getContentUri(), "permission_link = ? ", args);
  }

  /**
   * Returns an empty list when the resolver gives no cursor or no rows match; the table mapper
   * reads each row into a String and Access pair.
   */
  public List<Pair<String, Access>> getPermissionsByLink(String link) {
    String[] args = { link };
    Cursor cursor = contentResolver.query(permissionTable.getContentUri(), null, "permission_link = ?", args, null);
    ArrayList<Pair<String, Access>> teamPermissions = new ArrayList<>();
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) {
          Pair<String, Access> item = permissionTable.readTeamPermission(cursor);
          teamPermissions.add(item);
        }
      } finally {
        cursor.close();
      }
    }
    return teamPermissions;
  }

  /**
   * The ShareList name is the permission_link key. Existing rows for that link are deleted, then
   * one row per entry is inserted, keyed by the entry Workspace's id and carrying its Access. With
   * no entries, the link ends up with no rows.
   */
  public void replacePermissions(ShareList permissions) {
    String resourceId = permissions.getName();
    deleteByPermissionLink(resourceId);
    ArrayList<Pair<Workspace, Access>> entries = permissions.getEntries();
    ContentValues[] values = new ContentValues[entries.size()];
    int i = 0;
    for (Pair<Workspace, Access> permission : entries) {
      ContentValues value = permissionTable.get(resourceId, permission.first.getId(), permission.second);
      values[i++] = value;
    }
    contentResolver.bulkInsert(permissionTable.getContentUri(), values);
  }
}
