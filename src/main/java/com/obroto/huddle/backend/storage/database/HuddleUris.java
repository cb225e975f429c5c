/*
 * Maps content URIs under the com.obroto.huddle authority to integer codes, one pair per database
 * table, so callers can tell a whole-table URI from a single-row URI. The matcher is filled once
 * in a static initializer, and both the gateway's query method and isValidUri read it.
 */
package com.obroto.huddle.backend.storage.database;

import android.content.UriMatcher;
import android.net.Uri;

public final class HuddleUris {

  public static final Uri CONTENT_URI =
      Uri.parse("content://com.obroto.huddle");

  /**
   * Built with NO_MATCH, so any URI not registered below matches to -1.
   */
  public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

  // Even codes address a whole table, odd codes a single row by id.
  static {
    // Codes are not registered in numeric order (document takes 6 and 7 after user's 10 and 11),
    // so a new table needs the next free pair, currently 36 and 37.
    URI_MATCHER.addURI("com.obroto.huddle", "last_modified", 0);
    URI_MATCHER.addURI("com.obroto.huddle", "last_modified/#", 1);

    URI_MATCHER.addURI("com.obroto.huddle", "workspace", 2);
    URI_MATCHER.addURI("com.obroto.huddle", "workspace/#", 3);

    URI_MATCHER.addURI("com.obroto.huddle", "folder", 4);
    URI_MATCHER.addURI("com.obroto.huddle", "folder/#", 5);

    URI_MATCHER.addURI("com.obroto.huddle", "comment", 8);
    URI_MATCHER.addURI("com.obroto.huddle", "comment/#", 9);

    URI_MATCHER.addURI("com.obroto.huddle", "user", 10);
    URI_MATCHER.addURI("com.obroto.huddle", "user/#", 11);

    URI_MATCHER.addURI("com.obroto.huddle", "document", 6);
    URI_MATCHER.addURI("com.obroto.huddle", "document/#", 7);

    URI_MATCHER.addURI("com.obroto.huddle", "permission", 12);
    URI_MATCHER.addURI("com.obroto.huddle", "permission/#", 13);

    URI_MATCHER.addURI("com.obroto.huddle", "team", 14);
    URI_MATCHER.addURI("com.obroto.huddle", "team/#", 15);

    URI_MATCHER.addURI("com.obroto.huddle", "team_members", 16);
    URI_MATCHER.addURI("com.obroto.huddle", "team_members/#", 17);

    URI_MATCHER.addURI("com.obroto.huddle", "activity", 18);
    URI_MATCHER.addURI("com.obroto.huddle", "activity/#", 19);

    URI_MATCHER.addURI("com.obroto.huddle", "task_metadata", 20);
    URI_MATCHER.addURI("com.obroto.huddle", "task_metadata/#", 21);

    URI_MATCHER.addURI("com.obroto.huddle", "task_assignee", 24);
    URI_MATCHER.addURI("com.obroto.huddle", "task_assignee/#", 25);

    URI_MATCHER.addURI("com.obroto.huddle", "attachment", 22);
    URI_MATCHER.addURI("com.obroto.huddle", "attachment/#", 23);

    URI_MATCHER.addURI("com.obroto.huddle", "notification", 26);
    URI_MATCHER.addURI("com.obroto.huddle", "notification/#", 27);

    URI_MATCHER.addURI("com.obroto.huddle", "approval", 28);
    URI_MATCHER.addURI("com.obroto.huddle", "approval/#", 29);

    URI_MATCHER.addURI("com.obroto.huddle", "approver", 30);
    URI_MATCHER.addURI("com.obroto.huddle", "approver/#", 31);

    URI_MATCHER.addURI("com.obroto.huddle", "recent_item", 32);
    URI_MATCHER.addURI("com.obroto.huddle", "recent_item/#", 33);

    URI_MATCHER.addURI("com.obroto.huddle", "bookmark", 34);
    URI_MATCHER.addURI("com.obroto.huddle", "bookmark/#", 35);
  }

  /**
   * Accepts exactly the registered codes 0 to 35, because an unmatched URI gives -1. For example,
   * folder/42 matches 5 and passes, while folder/abc fails because # only matches digits. A new
   * pair above 35 also needs this upper bound raised.
   */
  public static boolean isValidUri(Uri uri) {
    int match = URI_MATCHER.match(uri);
    return match >= 0 && match <= 35;
  }
}
