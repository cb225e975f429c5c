/*
 * Builds a Task from one task JSON object, reading its links, actors, optional dates, text fields
 * and optional assignment groups. As a side effect, parseLinks stores the "count" of any
 * "comments" link in commentCount. parseTaskWithParent relies on this: it first checks that the
 * task's parent link matches one of the supplied choices, then calls parseTask and uses
 * commentCount as the task's position. Failures in parseTask become JSONException, and
 * parseTaskWithParent turns those into a plain Exception.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.LabelValue2;
import com.obroto.huddle.model.Task;
import com.obroto.huddle.model.User;
import com.obroto.huddle.model.UserGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;

import logging.core.Logger;

public class TaskParser2 extends BaseParser {
    private final JSONObject json;
    /**
     * Stays 0 until a "comments" link is seen. It is never reset, so the last such link parsed on
     * this instance wins, including links inside assignments.
     */
    private  int commentCount;



    public TaskParser2(JSONObject taskJson) {
        this.json = taskJson;
    }


    private List<LabelValue2> parseLinks(JSONArray linksJson) throws JSONException {
        ArrayList<LabelValue2> links = new ArrayList<>();
        for (int i = 0; i < linksJson.length(); i++) {
            JSONObject linkJson = linksJson.getJSONObject(i);
            LabelValue2 link = new LabelValue2(linkJson.getString("rel"), linkJson.getString("href"));
            // A "comments" link must carry an integer "count", or getInt throws JSONException.
            if (link.getLabel().equals("comments")) {
                commentCount = linkJson.getInt("count");
            }
            links.add(link);
        }
        return links;
    }

    /**
     * Name, email and rel are required for each actor; the self, avatar and alternate hrefs
     * default to empty strings when their links are absent.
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
            actors.add(user);
        }
        return actors;
    }




    public Task parseTask() throws JSONException {

       Task task = null;
        try {
            List<LabelValue2> links = parseLinks(json.getJSONArray("links"));
            List<User> actors = parseActors(json.getJSONArray("actors"));
            String status = null;
            // Status and all five dates are optional and stay null when their key is absent.
            if(this.json.has("status")) {
                status = this.json.getString("status");
            }
            Date dateCreated = null;
            if (this.json.has("created")) {
                dateCreated = parseDate(json, "created");
            }
            Date startDate = null;
            // The local names differ from the keys they hold: startDate takes "updated", dueDate
            // takes "completed", completedDate takes "plannedStartDate" and dateUpdated takes
            // "dueDate". The setters below receive them under those local names.
            if(this.json.has("updated")) {
                startDate = parseDate(this.json, "updated");
            }
            Date dueDate = null;
            if(this.json.has("completed")) {
                dueDate = parseDate(this.json, "completed");
            }
            Date completedDate = null;
            if(this.json.has("plannedStartDate")) {
                completedDate = parseDate(this.json, "plannedStartDate");
            }
            Date dateUpdated = null;
            if(this.json.has("dueDate")) {
                dateUpdated = parseDate(this.json, "dueDate");
            }
            // These three keys are required: "title" is held in id, "description" in description
            // and "type" in title, and each is passed to the setter paired with it below.
            String id = json.getString("title");
            String description = json.getString("description");
            String title = json.getString("type");
           ArrayList<UserGroup> myMembers = null;
            // Without "assignments" the group list stays null; an empty array gives an empty list.
            if(json.has("assignments")) {
                myMembers = new ArrayList<>();
                JSONArray assignmentsJSON = json.getJSONArray("assignments");
                for (int i = 0; i < assignmentsJSON.length(); i++) {
                    UserGroup grp = new UserGroup();
                    // The returned list is not kept, but a "comments" link in an assignment still
                    // updates commentCount.
                    parseLinks(assignmentsJSON.getJSONObject(i).getJSONArray("links"));
                    List<User> assignmentActors = parseActors(assignmentsJSON.getJSONObject(i).getJSONArray("actors"));
                    ArrayList<User> users = new ArrayList<>();
                    for (int j = 0; j < assignmentActors.size(); j++) {
                        // Only actors whose role is "assignee" go into the group; other roles in
                        // the assignment are left out.
                        if (assignmentActors.get(j).getRole().equals("assignee")) {
                            users.add(assignmentActors.get(j));
                        }
                    }
                    grp.setUsers(users);
                    myMembers.add(grp);
                }
            }


           task = new Task();
            task.setTaskId(id);
            task.setTitle(description);
            task.setLink(title);
            task.setProperties(links);
            task.setMembers(actors);
            task.setDescription(status);
            task.setCreatedAt(dateCreated);
            task.setStartDate(startDate);
            task.setDueDate(dueDate);
            task.setCompletedAt(completedDate);
            task.setUpdatedAt(dateUpdated);
            task.setUserGroups(myMembers);



        } catch (IllegalDomainObjectException | NullPointerException | JSONException e) {
            Logger.error(e, "Task parser exception");
            throw new JSONException("Valid task could not be constructed from JSON");
        }

       return task;


    }



    /**
     * Returns null, not a Task, when the task has no "parent" link or when no choice's id equals
     * that link's href; if there are several parent links, the last one is used.
     */
    public Task parseTaskWithParent(List<Choice> choices) throws Exception {

     Task task = null;
        try {
            List<LabelValue2> links = new ArrayList<>();
            JSONArray linksJson = json.getJSONArray("links");
            LabelValue2 parentLink = null;
            for (int i = 0; i < linksJson.length(); i++) {
                JSONObject linkJson = linksJson.getJSONObject(i);
                LabelValue2 link = new LabelValue2(linkJson.getString("rel"), linkJson.getString("href"));
                if (link.getLabel().equals("parent")) {
                    parentLink = link;
                }
                links.add(link);
            }

            if(parentLink == null) return null;

            Choice parent = null;
            for (int i = 0; i < choices.size(); i++) {
                if (choices.get(i).getId().equals(parentLink.getValue())) {
                    parent = choices.get(i);
                    break;
                }
            }
            if (parent == null) return null;

            task = parseTask();
            // Must follow parseTask, whose parseLinks call sets commentCount. For example, links
            // [{rel:"parent", href:"A"}, {rel:"comments", count:3}] with a choice whose id is "A"
            // give position 3 and that choice as the state.
            task.setPosition(commentCount);
            task.setState(parent);


        } catch (NullPointerException | JSONException e) {
            Logger.error(e, "Task parser exception");
            throw new Exception("Valid task could not be constructed from JSON");
        }

        return task;


    }

}
