/*
 * Reads the current user's profile JSON, which the constructor parses once, and offers three
 * independent views of it. These are an EntryRecord with the user's id, first name and account
 * links, the workspace memberships as Choice objects, and the mobile PIN flag. The methods share
 * only the stored object, so they can be called in any order.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.EntryRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.core.Logger;

public class ProfileParser extends BaseParser {

	private JSONObject json;

	public ProfileParser(String jsonString) throws JSONException {
		json = new JSONObject(jsonString);
	}

	public EntryRecord parseProfile() throws JSONException {

		String selfUrl = getRequiredLinkHref(json, "self");
		// The user id is the text after the last slash of the self link, so a link ending in
		// /users/42 gives 42. With no slash, lastIndexOf returns -1 and the whole link is used.
		int seperatorPosition = selfUrl.lastIndexOf('/');
		String userid = selfUrl.substring(seperatorPosition + 1);
		String avatarUrl = getRequiredLinkHref(json, "avatar");
		String recentUrl = getRequiredLinkHref(json, "recent-items");
		String notificationsUrl = getRequiredLinkHref(json, "notifications-received");
		String notificationsUnseenCountUrl = getRequiredLinkHref(json, "notifications-unseen-count");
		// The first name comes from profile.personal.firstName, and a missing level throws
		// JSONException.
		JSONObject profile = json.getJSONObject("profile");
		JSONObject personalDetails = profile.getJSONObject("personal");
		String firstname = personalDetails.getString("firstName");
		String offlineUrl = getLinkHref(json, "offline-items");

		try {
			return new EntryRecord(
					selfUrl,
					userid,
					avatarUrl,
					firstname,
					recentUrl,
					notificationsUrl,
					notificationsUnseenCountUrl,
					offlineUrl);
		} catch (IllegalDomainObjectException e) {
			Logger.error(e, "Error parsing profile from json");
			throw new JSONException("Error parsing profile from json");
		}
	}

	public List<Choice> parseWorkspaces() throws JSONException {
		// A user with no membership gets a new empty list instead of an error.
		if( !json.has("membership")) {
			return new ArrayList<>();
		}

		JSONObject membership = json.getJSONObject("membership");
		JSONArray workspaces = membership.getJSONArray("workspaces");
		int length = workspaces.length();
		List<Choice> workspaceList = new ArrayList<>(length);
		for (int i = 0; i < length; i++) {
			JSONObject workspaceJson = workspaces.getJSONObject(i);
			String selfUrl = getRequiredLinkHref(workspaceJson, "self");
			String title = workspaceJson.getString("title");
			String libraryUrl = getRequiredLinkHref(workspaceJson, "documentLibrary");

			// 0 = active, 1 = unknown, 2 = deleted, 3 = archived
			int status = 2;

			JSONArray settings = workspaceJson.getJSONArray("settings");
			int n = settings.length();
			for (int j = 0; j < n; j++) {
				JSONObject property = settings.getJSONObject(j);
				String name = property.getString("name");
				if ("Status".equals(name)) {
					String valStatus = property.getString("value");

					switch (valStatus) {
						case "Active":
							status = 0;
							break;
						case "Archived":
							status = 3;
							break;
						case "Deleted":
							status = 2;
							break;
						default:
							status = 1;
					}
				}
			}

			Choice c;
			try {
				c = new Choice(selfUrl, title, status, libraryUrl);
			} catch (IllegalDomainObjectException e) {
				Logger.error(e, "Error parsing workspace from json");
				throw new JSONException("Error parsing workspace from json");
			}
			workspaceList.add(c);
		}
		return workspaceList;
	}

	public boolean isMobilePinEnabled() throws JSONException {

		// A missing client object means false, but a client without isMobilePinEnabled throws
		// JSONException.
		if( !json.has("client")) { return false; }

		JSONObject client = json.getJSONObject("client");
		return client.getBoolean("isMobilePinEnabled");
	}
}
