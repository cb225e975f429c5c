/*
 * Builds an Event from one task-comment JSON object. parseLinks and parseActors store the self,
 * parent and delete links and the owner in instance fields as a side effect. parseTaskComment then
 * reads those fields to construct the Event, so both calls must run before the constructor. Any
 * JSON or domain validation failure is logged and rethrown as a plain Exception.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.LabelValue2;
import com.obroto.huddle.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;

import logging.core.Logger;

public class TaskCommentParser extends BaseParser {

    private JSONObject json;
    /**
     * This field and the three link fields below are filled by parseActors and parseLinks and are
     * never cleared. Use one instance per comment, or values from an earlier parse can remain.
     */
    private User owner;
    private String selfLink;
    private String parentLink;
    private String deleteLink;
    private final String baseUrl;


    public TaskCommentParser(JSONObject taskCommentJson, String baseUrl) {
        this.json = taskCommentJson;
        this.baseUrl = baseUrl;
    }

    /**
     * Returns every link as a label/value pair while storing the hrefs of "self", "parent" and
     * "delete"; if a rel repeats, the last one wins.
     */
    private List<LabelValue2> parseLinks(JSONArray linksJson) throws JSONException {
        ArrayList<LabelValue2> links = new ArrayList<>();
        for (int i = 0; i < linksJson.length(); i++) {
            JSONObject linkJson = linksJson.getJSONObject(i);
            LabelValue2 link = new LabelValue2(linkJson.getString("rel"), linkJson.getString("href"));
            if (linkJson.getString("rel").equals("self")) {
                this.selfLink = linkJson.getString("href");
            } else if (linkJson.getString("rel").equals("parent")) {
                this.parentLink = linkJson.getString("href");
            } else if (linkJson.getString("rel").equals("delete")) {
                this.deleteLink = linkJson.getString("href");
            }

            links.add(link);
        }
        return links;
    }

    /**
     * Builds a User for each actor from its required name, email and rel, taking the self, avatar
     * and alternate hrefs from its links; a missing link leaves that value as an empty string.
     */
    private List<User> parseActors(JSONArray actorsJson) throws IllegalDomainObjectException, JSONException {
        ArrayList<User> actors = new ArrayList<>();
        for (int i = 0; i < actorsJson.length(); i++) {
            JSONObject actorJson = actorsJson.getJSONObject(i);
            String name = actorJson.getString("name");
            String emailAddress = actorJson.getString("email");
            String role = actorJson.getString("rel");

            ArrayList<LabelValue2> links = new ArrayList<>();

            JSONArray linksJson = actorJson.getJSONArray("links");
            String href = "";
            String avatar = "";
            String profile = "";
            for (int j = 0; j < linksJson.length(); j++) {
                JSONObject linkJson = linksJson.getJSONObject(j);
                String rel = linkJson.getString("rel");
                links.add(new LabelValue2(linkJson.getString("rel"), linkJson.getString("href")));
                switch (rel) {
                    case "self":
                        href = linkJson.getString("href");
                        break;
                    case "avatar":
                        avatar = linkJson.getString("href");
                        break;
                    case "alternate":
                        profile = linkJson.getString("href");
                        break;
                    default:
                        break;
                }
            }

            User user = new User(href, name, avatar, profile, emailAddress, role);

            // The last actor with rel "owner" becomes the owner; if there is none, owner stays
            // null.
            if (actorJson.getString("rel").equals("owner")) {
                owner = user;
            }
            actors.add(user);
        }
        return actors;
    }

    public Event parseTaskComment() throws Exception {
      Event event = null;
      try {
          String message = json.getString("content");
          Date dateCreated = parseDate(json, "created");
          JSONArray linksJson = json.getJSONArray("links");
          List<LabelValue2> links = parseLinks(linksJson);

          JSONArray actorsJson = json.getJSONArray("actors");
          List<User> actors = parseActors(actorsJson);

          // Relies on the fields set by the two calls above; running this before them would pass
          // nulls here.
          event = new Event (selfLink, parentLink, deleteLink, message, owner, dateCreated, 0);



      } catch (IllegalDomainObjectException | JSONException e) {
          Logger.error(e, "Task comment parser exception");
          // Callers see only a generic Exception; the original cause is logged, not chained.
          throw new Exception("Valid task comment could not be constructed from JSON");
      }
      return event;

  }



}
