/*
 * Stores users and their links to teams and tasks: the base EntityStore handles user rows, and
 * this class manages the team_members and task_assignee link tables. Reads join the user table
 * with a link table through a raw SQL query on a gateway obtained from DatabaseManager. Writes go
 * through the ContentResolver against the link tables' content URIs. The replace methods delete
 * every link for the given task or team before bulk-inserting the new set.
 */
package com.obroto.huddle.backend.storage.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.obroto.huddle.backend.storage.database.gateway.DatabaseGateway;
import com.obroto.huddle.database.mapper.EntityMapper;
import com.obroto.huddle.database.mapper.TaskAssigneeTable;
import com.obroto.huddle.database.mapper.TeamMembersTable;
import com.obroto.huddle.database.mapper.UserTable;
import com.obroto.huddle.model.User;
import com.obroto.huddle.root.RootDetector;

import shared.util.text.builders.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MembershipRepository extends EntityStore<User> {
  private final Context context;
  private final EntityMapper<User> userTable;
  private final TeamMembersTable teamMembersTable;
  private final TaskAssigneeTable taskAssigneeTable;
  private final ContentResolver contentResolver;

  /**
   * Posts RootDetector.createInstance to the main looper, so it runs on the main thread after this
   * constructor returns, even when the repository is built on the main thread.
   */
  public MembershipRepository(final Context context) {
    super(new UserTable(), context);
    this.context = context;
    userTable = new UserTable();
    teamMembersTable = new TeamMembersTable();
    taskAssigneeTable = new TaskAssigneeTable();
    contentResolver = context.getContentResolver();

    Handler handler = new Handler(context.getMainLooper());
    handler.post(new Runnable() {
      @Override public void run() {
        RootDetector.createInstance(context);
      }
    });
  }

  /**
   * Clears both link tables in addition to the base class deletion; a null selection removes every
   * row of each table.
   */
  @Override public void deleteAll() {
    super.deleteAll();
    contentResolver.delete(teamMembersTable.getContentUri(), null, null);
    contentResolver.delete(taskAssigneeTable.getContentUri(), null, null);
  }

  public void deleteTaskAssignees(String taskId) {
    String[] args = { taskId };
    contentResolver.delete(taskAssigneeTable.getContentUri(), "task_id = ? ", args);
  }

  /**
   * Returns an empty list, not null, when the query yields no cursor or no rows; the user table's
   * mapper turns each joined row into a User.
   */
  public ArrayList<User> getTaskAssignees(String taskId) {
    ArrayList<User> assignees = new ArrayList<>();
    DatabaseGateway gateway = new DatabaseManager(context).getStoreAndNotify();
    String userTableName = userTable.getTableName();
    String taskAssigneeTableName = taskAssigneeTable.getTableName();
    String joinColumn = LogUtil.qualifiedBuilder(userTableName, ".").append("_id").toString();
    // The WHERE clause turns the plain JOIN into an inner join on user id. For task 't1' it
    // selects users whose _id equals task_assignee.user_id in a row with task_id 't1'. The
    // hard-coded task_assignee prefixes must match taskAssigneeTable's table name.
    String sql = String.format("SELECT * FROM %s JOIN %s WHERE %s = %s AND %s = ?",
        userTableName,
        taskAssigneeTableName,
        joinColumn,
        "task_assignee.user_id",
        "task_assignee.task_id");

    Cursor cursor = null;
    try {
      cursor = gateway.rawQuery2(sql, new String[] { taskId });
      if (cursor != null) {
        assignees = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          User assignee = userTable.fromCursor(cursor);
          assignees.add(assignee);
        }
      }
    } finally {
      // The gateway is closed together with the cursor, whether or not a cursor was returned.
      if (cursor != null) {
        cursor.close();
      }
      gateway.close();
    }
    return assignees;
  }

  /**
   * Same join as getTaskAssignees, but through team_members filtered by team_id; the team_members
   * prefixes are likewise hard-coded and must match the table name.
   */
  public List<User> getTeamMembers(String teamId) {
    ArrayList<User> members = new ArrayList<>();
    DatabaseGateway gateway = new DatabaseManager(context).getStoreAndNotify();
    String userTableName = userTable.getTableName();
    String teamMembersTableName = teamMembersTable.getTableName();
    String joinColumn = LogUtil.qualifiedBuilder(userTableName, ".").append("_id").toString();
    String sql = String.format("SELECT * FROM %s JOIN %s WHERE %s = %s AND %s = ?",
        userTableName,
        teamMembersTableName,
        joinColumn,
        "team_members.user_id",
        "team_members.team_id");

    Cursor cursor = null;
    try {
      cursor = gateway.rawQuery2(sql, new String[] { teamId });
      if (cursor != null) {
        members = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          User assignee = userTable.fromCursor(cursor);
          members.add(assignee);
        }
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      gateway.close();
    }
    return members;
  }

  /**
   * Replaces rather than merges: the task's old assignee rows are deleted first, so an empty list
   * leaves the task with no assignees. A null list throws only after that delete has already run.
   */
  public void replaceTaskAssignees(List<User> assignees, String taskId) {
    deleteTaskAssignees(taskId);
    if (assignees.isEmpty()) return;
    ContentValues[] values = new ContentValues[assignees.size()];
    int i = 0;
    for (User assignee : assignees) {
      // Each row carries just the task id and the user's id. Two users with the same id would give
      // two identical rows against the (task_id, user_id) primary key.
      ContentValues value = taskAssigneeTable.get(taskId, assignee.getId());
      values[i++] = value;
    }
    contentResolver.bulkInsert(taskAssigneeTable.getContentUri(), values);
  }

  /**
   * Deletes the team's rows inline, then bulk-inserts one (team id, user id) row per user; an
   * empty list leaves the team with no members.
   */
  public void replaceTeamMembers(List<User> users, String teamId) {
    String[] args = { teamId };
    contentResolver.delete(teamMembersTable.getContentUri(), "team_id = ? ", args);

    if (users.isEmpty()) return;
    ContentValues[] values = new ContentValues[users.size()];
    int i = 0;
    for (User user : users) {
      ContentValues value = teamMembersTable.get(teamId, user.getId());
      values[i++] = value;
    }
    contentResolver.bulkInsert(teamMembersTable.getContentUri(), values);
  }
}
