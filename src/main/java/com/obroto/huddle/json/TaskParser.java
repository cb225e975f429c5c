/*
 * Checks task JSON and extracts small summaries from it. parseTask returns the title and mimeType
 * as a LabelValue. parseTaskWithAttachments returns a SectionList with one PropertyGroup of rel
 * and href pairs per attachment. Both run the private link and actor parsers over the data, so a
 * missing key or an invalid actor makes the call fail. Errors are logged, then rethrown as a
 * generic Exception from parseTask and as JSONException from parseTaskWithAttachments.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.LabelValue;
import com.obroto.huddle.model.LabelValue2;
import com.obroto.huddle.model.PropertyGroup;
import com.obroto.huddle.model.SectionList;
import com.obroto.huddle.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.core.Logger;

public class TaskParser extends BaseParser {

	private final JSONObject json;

	public TaskParser(JSONObject json) {
		this.json = json;
	}

	/**
	 * Returns rel and href pairs in array order, and every link must carry both keys.
	 */
	private List<LabelValue2> parseLinks(JSONArray jsonArray) throws JSONException {

		List<LabelValue2> labelValues = new ArrayList<>();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject linkJson = jsonArray.getJSONObject(i);
			labelValues.add(new LabelValue2(linkJson.getString("rel"), linkJson.getString("href")));
		}
		
		return labelValues;
	}
	
	/**
	 * Each actor needs name, email, rel and links. The self, avatar and alternate links fill the
	 * matching href, and the last one wins if a rel repeats. A missing rel leaves an empty string,
	 * and other rels do not reach the User.
	 */
	private List<User> parseActors(JSONArray jsonArray) throws IllegalDomainObjectException, JSONException {

		List<User> users = new ArrayList<>();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject actorJson = jsonArray.getJSONObject(i);

			String name = actorJson.getString("name");
			String email = actorJson.getString("email");
			String rel = actorJson.getString("rel");
			
			String selfHref = "";
			String avatarHref = "";
			String binHref = "";
			List<LabelValue2> links = new ArrayList<>();
			
			JSONArray linksArray = actorJson.getJSONArray("links");
			for (int j = 0; j < linksArray.length(); j++) {
				JSONObject linkJson = linksArray.getJSONObject(j);
				String type = linkJson.getString("rel");

				links.add(new LabelValue2(linkJson.getString("rel"), linkJson.getString("href")));
				
				switch (type) {
					case "self":
						selfHref = linkJson.getString("href");
						break;
					case "avatar":
						avatarHref = linkJson.getString("href");
						break;
					case "alternate":
						binHref = linkJson.getString("href");
						break;
				}
			}

			users.add(new User(selfHref,
					name,
					avatarHref,
					binHref,
					email,
					rel));
		}

		return users;
	}

	// Links and actors are parsed only to validate the JSON; their results are not kept.
	public LabelValue parseTask() throws Exception {

		// JSON, null-pointer and domain errors are all logged and replaced by a plain Exception
		// with a fixed message and no cause, so callers must catch Exception.
		try {

			String title = json.getString("title");
			String mimeType = json.getString("mimeType");
			parseLinks(json.getJSONArray("links"));
			parseActors(json.getJSONArray("actors"));


			LabelValue taskRecord = new LabelValue();

			taskRecord.setValue(mimeType);
			taskRecord.setLabel(title);

            return taskRecord;

		} catch (NullPointerException | JSONException | IllegalDomainObjectException npe) {
			Logger.error(npe, "Task parser exception");
			throw new Exception("Valid task could not be constructed from JSON");
		}
	}

	public SectionList parseTaskWithAttachments() throws JSONException {
		try {

			// The top-level links are parsed only as a check, and their values are not used.
			parseLinks(json.getJSONArray("links"));

			JSONArray jsonArray = json.getJSONArray("attachments");
			ArrayList<PropertyGroup> propertyGroupList = new ArrayList<>();

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject actorJson = jsonArray.getJSONObject(i);
				// Each attachment's links become that attachment's PropertyGroup. Its actors are
				// parsed only for validation.
				List<LabelValue2> labelValue2List = parseLinks(actorJson.getJSONArray("links"));
				parseActors(actorJson.getJSONArray("actors"));

				PropertyGroup group = new PropertyGroup();
				group.setProperties(labelValue2List);
				propertyGroupList.add(group);
			}

			SectionList sectionList = new SectionList();
			sectionList.setSections(propertyGroupList);

			return sectionList;

		} catch (NullPointerException | JSONException | IllegalDomainObjectException npe) {
			Logger.error(npe, "Task parser exception");
			throw new JSONException("Valid task could not be constructed from JSON");
		}
	}
}
