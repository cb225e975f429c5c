/*
 * Builds a Timetable from an approvals JSON document. Each item in assignments becomes a Slot
 * holding its own self link, the document's self link, its assignee and a numeric status; the
 * Slots are then combined with the optional due date. The constructor parses the text at once, so
 * malformed JSON fails there, while parseApprovals reads the stored object and can run repeatedly.
 * Domain construction errors are logged and rethrown as JSONException.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Slot;
import com.obroto.huddle.model.Timetable;
import com.obroto.huddle.model.User;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.core.Logger;

public class ApprovalsParser extends BaseParser {

	private JSONObject json;
	
	public ApprovalsParser(String jsonString) throws JSONException {
		json = new JSONObject(jsonString);
	}
	
	public Timetable parseApprovals() throws JSONException {

        // The top-level self link is passed to every Slot as its parent and is reused as the
        // Timetable's own URL.
        String selfUrl = getRequiredLinkHref(json, "self");

		JSONArray assignmentsArray = json.getJSONArray("assignments");
		ArrayList<Slot> slots = new ArrayList<>(assignmentsArray.length());

        // Parse the assignments
		for (int i = 0, c = assignmentsArray.length(); i < c; i++) {
			JSONObject assignmentJson = assignmentsArray.getJSONObject(i);

            String assignmentSelfUrl = getRequiredLinkHref(assignmentJson, "self");
			String statusString = assignmentJson.getString("status");
			// 0 = open, 1 = complete, 2 = any other status
			int status;

            // Matching is case-sensitive, so a value such as open falls to the default branch and
            // becomes 2.
            switch (statusString) {
                case "Open":
                    status = 0;
                    break;
                case "Complete":
                    status = 1;
                    break;
                default:
                    status = 2;
                    break;
            }

            User assignee = parseActor(assignmentJson, "assignee");

            // The first assignment that fails domain validation aborts the whole parse, and no
            // partial Timetable is returned.
            try {
                slots.add(new Slot(assignmentSelfUrl,
                        selfUrl,
                        assignee,
                        status));
            } catch (IllegalDomainObjectException e) {
                Logger.error(e, "approver parser exception");
                throw new JSONException("Error constructing approver from JSON " + e.toString());
            }
		}

        // Date is optional
		Date dueDate = (json.has("dueDate")) ? parseDate(json, "dueDate") : null;

        try {
            return new Timetable(selfUrl, dueDate, slots);
        } catch (IllegalDomainObjectException e) {
            Logger.error(e, "approvals parser exception");
            throw new JSONException("Error constructing approvals from JSON " + e.toString());
        }
	}
}
