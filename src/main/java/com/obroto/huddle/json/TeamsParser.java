/*
 * Turns a teams JSON response into a ShareList for one folder, pairing each entry of the "teams"
 * array with the Access that team has. The caller gives the raw text and folder id at construction
 * and then calls parse(); the member objects inside each team are handed to UserParser. Missing
 * keys, an unknown team type and model validation failures all surface as JSONException, so
 * callers handle a single exception type.
 */
package com.obroto.huddle.json;

import android.util.Pair;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Access;
import com.obroto.huddle.model.ShareList;
import com.obroto.huddle.model.User;
import com.obroto.huddle.model.Workspace;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses a teams JSON response and returns a ShareList, that is,
 * the teams together with the access they have on a given folder.
 */
public class TeamsParser extends BaseParser {
    private final String jsonText;
    private final String folderId;

    public TeamsParser(String jsonText, String folderId) {
        this.jsonText = jsonText;
        this.folderId = folderId;
    }

    public ShareList parse() throws JSONException {
        // Set up variables.
        JSONObject response = null;
        JSONArray teams = null;
        Workspace team;
        ArrayList<Pair<Workspace, Access>> teamPermissions;

        // Make new JSON object.
        response = new JSONObject(jsonText);
        // getJSONArray throws if "teams" is absent; an empty array skips the loop and reaches the
        // ShareList constructor with an empty list.
        teams = response.getJSONArray("teams");
        int length = teams.length();

        // Instantiate blank teamPermissions.
        teamPermissions = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            // Read the team.
            JSONObject teamJson = teams.getJSONObject(i);
            String self = getRequiredLinkHref(teamJson, "self");
            String title = teamJson.getString("title");
            Workspace.Visibility visibility;
            // Map the team type to its visibility.
            String sourcesType = teamJson.getString("type");
            // Only these three exact, case-sensitive strings are accepted; for example "Managers"
            // falls to the default branch and aborts the whole parse.
            switch (sourcesType) {
                case "managers":
                    visibility = Workspace.Visibility.MANAGERS;
                    break;
                case "members":
                    visibility = Workspace.Visibility.MEMBERS;
                    break;
                case "default":
                    visibility = Workspace.Visibility.DEFAULT;
                    break;
                default:
                    throw new JSONException("Valid Team could not constructed from JSON");
            }

            // Figure out permissions.
            // Set the default permissions.
            Access access = Access.READ;
            // Check for change in permission.
            JSONArray accesses = teamJson.getJSONArray("permissions");
            int accessesLength = accesses.length();
            // An empty permissions array means no access, while a non-empty one starts from READ.
            // Scanning stops at the first "Edit", but "Restricted" only sets NONE and keeps
            // scanning, so ["Restricted","Edit"] gives EDIT, ["Restricted","View"] gives NONE and
            // ["View"] stays READ.
            if (accessesLength != 0) {
                for (int j = 0; j < accessesLength; j++) {
                    JSONObject permissions = accesses.getJSONObject(j);
                    String type = permissions.getString("type");
                    if ("Edit".equals(type)) {
                        access = Access.EDIT;
                        break;
                    } else if ("Restricted".equals(type)) {
                        access = Access.NONE;
                    }
                }
            } else {
                access = Access.NONE;
            }

            // Get team members, if any.
            ArrayList<User> members = new ArrayList<>();
            // A team without a "members" key keeps an empty list; a single member that fails to
            // parse throws and discards every team parsed so far.
            if (teamJson.has("members")) {
                JSONArray extractedMembers = teamJson.getJSONArray("members");
                int membersLength = extractedMembers.length();
                members = new ArrayList<>(membersLength);
                for (int k = 0; k < membersLength; k++) {
                    JSONObject memberJson = extractedMembers.getJSONObject(k);
                    UserParser parser = new UserParser();
                    User member = parser.parseUser(memberJson);
                    members.add(member);
                }
            }

            // Populate team.
            try {
                // Workspace may reject these values; its IllegalDomainObjectException is logged
                // and rethrown as JSONException below.
                team = new Workspace(self, title, members, visibility);
                Pair<Workspace, Access> teamPermission = new Pair<>(team, access);
                teamPermissions.add(teamPermission);
            } catch (IllegalDomainObjectException e) {
                timber.log.Timber.e(e, "TeamsParser exception");
                throw new JSONException("Valid Team could not constructed from JSON");
            }
        }
        try {
            // The ShareList constructor gets the same treatment, so even a fully parsed team list
            // fails as a whole if ShareList rejects its arguments.
            return new ShareList(folderId, teamPermissions);
        } catch (IllegalDomainObjectException e) {
            timber.log.Timber.e(e, "TeamsParser exception");
            throw new JSONException("Valid FolderPermissions could not constructed from JSON");
        }
    }
}
