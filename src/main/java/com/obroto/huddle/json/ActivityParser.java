/*
 * Turns an activity-feed JSON payload into a list of Activity2 objects. The constructor only
 * stores the raw text; parsing happens in parseActivities. That method walks the Data array, maps
 * each entry's TargetType and Operation to an ActivityType, and builds an Activity2 with a User,
 * an item URL and a UTC timestamp. Entries whose type or operation has no mapping are dropped
 * instead of failing the call. Domain and date-parse errors are logged and rethrown as
 * JSONException, so callers handle one exception type.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Activity2;
import com.obroto.huddle.model.Activity2.ActivityType;
import com.obroto.huddle.model.User;
import com.obroto.huddle.util.AppHelpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.core.Logger;

public class ActivityParser extends BaseParser {

    private final String json;

    public ActivityParser(String json) {
        this.json = json;
    }

    /**
     * Returns the kept entries in Data array order, and an empty Data array yields an empty list.
     * Malformed text or a missing required key raises JSONException straight from org.json,
     * without logging.
     */
    public ArrayList<Activity2> parseActivities() throws JSONException {

        ArrayList<Activity2> activities = new ArrayList<Activity2>();
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.getJSONArray("Data");

            int length = array.length();

            for (int i = 0; i < length; i++) {
                JSONObject activityJson = array.getJSONObject(i);

                // These keys are read for every entry, including entries that are later skipped,
                // so one missing key aborts the whole parse.
                String description = activityJson.getString("Description");

                String targetType = activityJson.getString("TargetType");
                String operation = activityJson.getString("Operation");

                String itemUrl = "";
                // Defaults to the acting user's URL built from UserId. The User case replaces it
                // with the target's URL.
                String userUrl = String.format("https://api.teamspace.example/users/%s", activityJson.getString("UserId"));
                String userName = activityJson.getString("DisplayName");
                String userAvatar = activityJson.getString("UserAvatar");
                String targetId = activityJson.getString("TargetId");
                String itemName = activityJson.getString("TargetText");

                // The literal text null becomes a Java null description.
                if(description.equals("null")) description = null;

                // Stays null when nothing below matches, for example a Task whose operation is
                // neither Create nor Update. Such entries are never added.
                ActivityType activityType = null;

                switch (targetType) {
                    // For a join the target is the user, so the target's URL and TargetText
                    // replace the actor's URL and name. The avatar still comes from UserAvatar.
                    case "User":
                        activityType = ActivityType.USER_JOINED;
                        itemUrl = String.format("https://api.teamspace.example/users/%s", targetId);
                        userUrl = itemUrl;
                        userName = itemName;
                        break;

                    case "Task":

                        itemUrl = String.format("https://api.teamspace.example/v2/calendar/events/%s", targetId);

                        if(operation.equals("Create"))
                            activityType = ActivityType.TASK_ADDED;
                        else if(operation.equals("Update"))
                            activityType = ActivityType.TASK_UPDATED;

                        break;

                    case "Document":
                        itemUrl = AppHelpers.documentUrl(targetId);

                        if(operation.equals("Create"))
                            activityType = ActivityType.FILE_ADDED;

                        else if(operation.equals("Update"))
                            activityType = ActivityType.FILE_UPDATED;
                        break;

                    // Only comments on documents are kept, with the type compared
                    // case-insensitively. UpdatedItemDataType is required only for Comment
                    // entries.
                    case "Comment":
                        itemUrl = AppHelpers.documentUrl(targetId);
                        String updateItemType = activityJson.getString("UpdatedItemDataType");

                        if(updateItemType.equalsIgnoreCase("document")) {
                            activityType = ActivityType.FILE_COMMENT_ADDED;
                        }

                        break;
                }

                if(activityType != null) {
                    String workspaceUrl = String.format("https://api.teamspace.example/workspaces/%s", activityJson.getString("WorkspaceId"));
                    String workspaceTitle = activityJson.getString("WorkspaceTitle");

                    JSONObject dateAdded = activityJson.getJSONObject("DateAdded");
                    String date = dateAdded.getString("FormattedDate");
                    // Parsed as day/month/year with 24-hour time and read as UTC, so the resulting
                    // Date does not shift with the device time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date dateAddedDate = sdf.parse(date);

                    Activity2 activity = new Activity2(description,
                            new User(userUrl, userName, userAvatar),
                            itemUrl,
                            itemName,
                            activityType,
                            workspaceUrl,
                            workspaceTitle,
                            dateAddedDate);
                    activities.add(activity);
                }
            }

            return activities;

        } catch (IllegalDomainObjectException | ParseException e) {
            // The original exception is only logged. The thrown JSONException carries a fixed
            // message and no cause.
            Logger.error(e, "Activity parser exception");
            throw new JSONException("Valid activity could not be constructed from JSON");
        }
    }
}
