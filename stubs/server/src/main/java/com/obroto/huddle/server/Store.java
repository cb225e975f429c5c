// Stand-in for the app's remote API and sign-in service: the in-memory data and the JSON it answers with.
package com.obroto.huddle.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

import static com.obroto.huddle.server.HuddleServer.A;
import static com.obroto.huddle.server.HuddleServer.S;
import static com.obroto.huddle.server.HuddleServer.T;

class Store {
    final JsonObject seed;
    final String me;
    final Map<String, JsonObject> users, workspaces, folders, docs, comments, tasks;
    final List<JsonObject> teams, notifications, recents, bookmarks, activities;
    final Map<String, Long> access = new HashMap<>();
    /** refreshOf: each access token's refresh token, which stays usable until sign-out revokes it. */
    final Map<String, String> refreshOf = new HashMap<>(), codes = new HashMap<>(), clientOf = new HashMap<>();
    long changed = System.currentTimeMillis() / 1000 * 1000;
    private int nextId = 1000;

    Store(JsonObject seed) {
        this.seed = seed;
        me = s(seed, "me");
        users = index("users"); workspaces = index("workspaces"); folders = index("folders");
        docs = index("documents"); comments = index("comments"); tasks = index("tasks");
        teams = list("teams"); notifications = list("notifications"); recents = list("recents");
        bookmarks = list("bookmarks"); activities = list("activities");
        for (JsonObject t : list("tokens")) issue(s(t, "access_token"), s(t, "refresh_token"));
        // The activity feed is kept oldest first, by date, as it is served.
        activities.sort(Comparator.comparing(x -> activityDate(s(x, "date"))));
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private Map<String, JsonObject> index(String key) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject o : list(key)) out.put(s(o, "id"), o);
        return out;
    }

    // ---- small helpers ----
    static String s(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
    static boolean b(JsonObject o, String k) { return o.has(k) && o.get(k).getAsBoolean(); }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) if (i != null) a.add((JsonElement) i);
        return a;
    }

    static JsonObject link(String rel, String href) { return href == null ? null : o("rel", rel, "href", href); }

    static String last(String url) { return url.substring(url.lastIndexOf('/') + 1); }

    static SimpleDateFormat fmt(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    static String httpDate(long ms) { return fmt("EEE, dd MMM yyyy HH:mm:ss 'GMT'").format(new Date(ms)); }

    static Date parseHttpDate(String s) {
        try { return fmt("EEE, dd MMM yyyy HH:mm:ss z").parse(s); } catch (ParseException e) { return null; }
    }

    String now() { return httpDate(System.currentTimeMillis()); }

    /** The activity feed's dates, dd/MM/yyyy HH:mm. */
    static Date activityDate(String s) {
        try { return fmt("dd/MM/yyyy HH:mm").parse(s); } catch (ParseException e) { throw new IllegalStateException(e); }
    }

    String newId() { return Integer.toString(nextId++); }

    /** Marks the data changed: later than any Last-Modified handed out so far. */
    void touch() { changed = Math.max(System.currentTimeMillis() / 1000 * 1000, changed + 1000); }

    JsonObject get(Map<String, JsonObject> m, String id) {
        JsonObject o = m.get(id);
        if (o == null) throw new HuddleServer.Fail(404);
        if (m == tasks && b(o, "deleted")) throw new HuddleServer.Fail(404);
        return o;
    }

    static byte[] bytes(JsonObject d) {
        if (d.has("base64")) return Base64.getDecoder().decode(s(d, "base64"));
        return d.has("text") ? s(d, "text").getBytes(StandardCharsets.UTF_8) : new byte[0];
    }

    byte[] avatar() { return Base64.getDecoder().decode(s(seed, "avatarPng")); }

    // ---- sign-in ----
    private JsonObject issue(String acc, String ref) {
        access.put(acc, System.currentTimeMillis() + 3600_000L);
        refreshOf.put(acc, ref);
        return o("access_token", acc, "refresh_token", ref, "token_type", "bearer", "expires_in", 3600);
    }

    boolean validToken(String token) {
        Long exp = token == null ? null : access.get(token);
        return exp != null && exp > System.currentTimeMillis();
    }

    String newCode(String redirect) { String c = UUID.randomUUID().toString(); codes.put(c, redirect); return c; }

    JsonObject token(Map<String, String> f) {
        String client = f.get("client_id");
        for (JsonElement e : seed.getAsJsonArray("disabledClients"))
            if (e.getAsString().equals(client))
                throw new HuddleServer.Fail(403, o("error", "unauthorized_client", "error_uri", "https://login.workspace.example/errors/ClientDisabled"));
        String grant = String.valueOf(f.get("grant_type")), ref = UUID.randomUUID().toString();
        if (grant.equals("authorization_code")) {
            String redirect = codes.remove(String.valueOf(f.get("code")));
            if (redirect == null || !redirect.equals(f.get("redirect_uri"))) throw new HuddleServer.Fail(400, o("error", "invalid_grant"));
        } else if (grant.equals("refresh_token")) {
            // Loads that meet an expired token at once each refresh with the same refresh token.
            ref = String.valueOf(f.get("refresh_token"));
            if (!refreshOf.containsValue(ref)) throw new HuddleServer.Fail(400, o("error", "invalid_grant"));
        } else {
            throw new HuddleServer.Fail(400, o("error", "unsupported_grant_type"));
        }
        JsonObject issued = issue(UUID.randomUUID().toString(), ref);
        clientOf.put(s(issued, "access_token"), client);
        return issued;
    }

    void revoke(String token) {
        if (token == null) return;
        access.remove(token);
        String ref = refreshOf.get(token);
        if (ref == null) return;
        // Sign-out ends the grant: its refresh token and every access token issued with it.
        access.keySet().removeIf(a -> ref.equals(refreshOf.get(a)));
        refreshOf.values().removeIf(ref::equals);
    }

    // ---- users, entry, workspaces ----
    static String userUrl(String id) { return T + "/users/" + id; }
    String meUrl(String sub) { return userUrl(me) + "/" + sub; }

    JsonObject actor(String uid, String rel) {
        JsonObject u = get(users, uid);
        return o("rel", rel, "name", s(u, "name"), "email", s(u, "email"),
                "links", a(link("self", userUrl(uid)), link("avatar", userUrl(uid) + "/avatar"), link("alternate", userUrl(uid))));
    }

    /** The entry for a token; the PIN flag is set for tokens issued to a client listed in pinClients. */
    JsonObject entry(String token) {
        JsonArray ws = new JsonArray();
        for (JsonObject w : workspaces.values())
            if (w.getAsJsonArray("members").contains(new JsonPrimitive(me))) ws.add(workspaceJson(w));
        JsonObject u = get(users, me);
        return o("links", a(link("self", userUrl(me)), link("avatar", userUrl(me) + "/avatar"), link("recent-items", meUrl("recent-items")),
                        link("notifications-received", meUrl("notifications")), link("notifications-unseen-count", meUrl("notifications/unseen-count")),
                        link("offline-items", meUrl("offline-items"))),
                "profile", o("personal", o("firstName", s(u, "firstName"), "name", s(u, "name"))),
                "membership", o("workspaces", ws),
                "client", o("isMobilePinEnabled", seed.has("pinClients")
                        && seed.getAsJsonArray("pinClients").contains(new JsonPrimitive(String.valueOf(clientOf.get(token))))));
    }

    static String wsUrl(String id) { return A + "/workspaces/" + id; }

    JsonObject workspaceJson(JsonObject w) {
        String id = s(w, "id");
        return o("title", s(w, "title"),
                "links", a(link("self", wsUrl(id)), link("documentLibrary", A + "/files/workspaces/" + id + "/folders/root")),
                "settings", a(o("name", "Status", "value", s(w, "status"))));
    }

    JsonObject wsRef(String wsId) {
        return o("title", s(get(workspaces, wsId), "title"), "links", a(link("self", wsUrl(wsId))));
    }

    JsonArray members(JsonObject w) {
        JsonArray out = new JsonArray();
        for (JsonElement e : w.getAsJsonArray("members")) {
            String id = e.getAsString();
            out.add(o("uri", userUrl(id), "displayName", s(get(users, id), "name"), "logoPath", userUrl(id) + "/avatar"));
        }
        return out;
    }

    JsonObject teams(JsonObject d) {
        String ws = s(folders.get(s(d, "folder")), "ws");
        JsonArray out = new JsonArray();
        for (JsonObject t : teams) {
            if (!ws.equals(s(t, "ws"))) continue;
            JsonArray mem = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("members")) mem.add(actor(e.getAsString(), "member"));
            out.add(o("title", s(t, "title"), "type", s(t, "type"), "links", a(link("self", T + "/teams/" + s(t, "id"))),
                    "permissions", a(o("type", s(t, "permission"))), "members", mem));
        }
        return o("teams", out);
    }

    // ---- folders ----
    static String folderUrl(String id) { return A + "/files/folders/" + id; }

    /** 410 for a deleted folder (or one inside it), 403 for a forbidden one. */
    JsonObject check(JsonObject f) {
        for (JsonObject x = f; x != null; x = x.has("parent") ? folders.get(s(x, "parent")) : null) {
            if (b(x, "deleted")) throw new HuddleServer.Fail(410);
            if (b(x, "forbidden")) throw new HuddleServer.Fail(403);
        }
        return f;
    }

    JsonObject rootFolder(String wsId) {
        get(workspaces, wsId);
        for (JsonObject f : folders.values()) if (wsId.equals(s(f, "ws")) && !f.has("parent")) return f;
        throw new HuddleServer.Fail(404);
    }

    JsonObject folderJson(JsonObject f, boolean full) {
        String id = s(f, "id");
        boolean writable = "Active".equals(s(get(workspaces, s(f, "ws")), "status"));
        JsonObject out = o("title", s(f, "title"), "created", s(f, "created"), "updated", s(f, "updated"),
                "workspace", wsRef(s(f, "ws")),
                "links", a(link("self", folderUrl(id)), f.has("parent") ? link("parent", folderUrl(s(f, "parent"))) : null,
                        writable ? link("create-document", folderUrl(id) + "/documents") : null,
                        writable ? link("create-folder", folderUrl(id) + "/folders") : null));
        if (!full) return out;
        JsonArray subs = new JsonArray(), ds = new JsonArray();
        for (JsonObject c : folders.values()) if (id.equals(s(c, "parent")) && !b(c, "deleted")) subs.add(folderJson(c, false));
        for (JsonObject d : docs.values()) if (id.equals(s(d, "folder")) && !b(d, "deleted") && !b(d, "pending")) ds.add(docJson(d, false));
        out.add("folders", subs);
        out.add("documents", ds);
        return out;
    }

    JsonObject createFolder(JsonObject parent, JsonObject body) {
        String title = s(body, "title");
        if (title == null) throw new HuddleServer.Fail(400);
        for (JsonObject c : folders.values())
            if (s(parent, "id").equals(s(c, "parent")) && !b(c, "deleted") && title.equalsIgnoreCase(s(c, "title"))) throw new HuddleServer.Fail(409);
        JsonObject f = o("id", newId(), "ws", s(parent, "ws"), "parent", s(parent, "id"), "title", title, "created", now(), "updated", now());
        folders.put(s(f, "id"), f);
        touch();
        return folderJson(f, true);
    }

    // ---- documents ----
    static String docUrl(String id) { return A + "/files/documents/" + id; }

    void checkDoc(JsonObject d) {
        if (b(d, "deleted")) throw new HuddleServer.Fail(410);
        check(folders.get(s(d, "folder")));
    }

    JsonObject docJson(JsonObject d, boolean withUpload) {
        String id = s(d, "id"), u = docUrl(id), mime = s(d, "mimeType");
        JsonObject ap = d.getAsJsonObject("approval"), assignment = null;
        if (ap != null) for (JsonElement e : ap.getAsJsonArray("assignments")) {
            JsonObject as = e.getAsJsonObject();
            if (me.equals(s(as, "user")))
                assignment = o("status", s(as, "status"), "actors", a(actor(me, "assignee")), "links", a(link("edit", u + "/approvals/" + s(as, "id"))));
        }
        return o("title", s(d, "title"), "description", s(d, "description"), "created", s(d, "created"), "updated", s(d, "updated"),
                "actors", a(actor(s(d, "owner"), "owner"), actor(s(d, "updatedBy"), "updated-by")),
                "version", d.get("version"), "size", bytes(d).length,
                "processingStatus", b(d, "pending") ? "Processing" : "Complete",
                "mimeType", mime, "extension", s(d, "extension"),
                "workspace", wsRef(s(folders.get(s(d, "folder")), "ws")),
                "approval", ap == null ? null : o("status", s(ap, "status")), "assignment", assignment,
                "links", a(link("self", u), link("parent", folderUrl(s(d, "folder"))), link("comments", u + "/comments"),
                        link("permissions", u + "/permissions"), link("share", u + "/share"),
                        o("rel", "content", "href", u + "/content", "type", mime, "title", s(d, "title") + "." + s(d, "extension")),
                        link("previews", u + "/previews"), ap == null ? null : link("approvals", u + "/approvals"),
                        link("make-offline", meUrl("offline-items")), link("viewed", u + "/viewed"),
                        withUpload ? link("upload", u + "/upload") : null));
    }

    JsonObject createDocument(JsonObject folder, JsonObject body, String mime) {
        String title = s(body, "title"), ext = String.valueOf(s(body, "extension")).replaceFirst("^\\.", "");
        if (title == null) throw new HuddleServer.Fail(400);
        for (JsonObject d : docs.values())
            if (s(folder, "id").equals(s(d, "folder")) && !b(d, "deleted") && title.equalsIgnoreCase(s(d, "title"))) throw new HuddleServer.Fail(409);
        JsonObject d = o("id", newId(), "folder", s(folder, "id"), "title", title, "description", s(body, "description") == null ? "" : s(body, "description"),
                "mimeType", mime == null ? "application/octet-stream" : mime, "extension", ext, "owner", me, "updatedBy", me,
                "version", 1, "pending", true, "created", now(), "updated", now());
        docs.put(s(d, "id"), d);
        touch();
        return docJson(d, true);
    }

    JsonObject upload(JsonObject d, byte[] content) {
        if (b(d, "deleted")) throw new HuddleServer.Fail(410);
        d.remove("text");
        d.addProperty("base64", Base64.getEncoder().encodeToString(content));
        d.remove("pending");
        d.remove("previewed");
        d.addProperty("updated", now());
        touch();
        return docJson(d, false);
    }

    void deleteDocument(JsonObject d) {
        if (b(d, "deleted")) throw new HuddleServer.Fail(410);
        d.addProperty("deleted", true);
        touch();
    }

    void share(JsonObject d, JsonObject body) {
        if (!d.has("shares")) d.add("shares", new JsonArray());
        d.getAsJsonArray("shares").add(body);
    }

    /** 404 until a preview is asked for (POST); a type the server can't render has none. */
    JsonObject previews(JsonObject d) {
        if (!b(d, "previewed")) throw new HuddleServer.Fail(404);
        JsonArray out = new JsonArray();
        String mime = s(d, "mimeType"), type = mime.startsWith("image/") ? "image" : mime.equals("application/pdf") ? "pdf"
                : mime.equals("application/vnd.huddle.note") ? "note" : null;
        if (type != null) out.add(o("type", type, "links", a(link("preview", docUrl(s(d, "id")) + "/previews/" + type))));
        return o("previews", out);
    }

    JsonObject approvals(JsonObject d) {
        JsonObject ap = d.getAsJsonObject("approval");
        if (ap == null) throw new HuddleServer.Fail(404);
        String u = docUrl(s(d, "id")) + "/approvals";
        JsonArray as = new JsonArray();
        for (JsonElement e : ap.getAsJsonArray("assignments")) {
            JsonObject x = e.getAsJsonObject();
            as.add(o("status", s(x, "status"), "links", a(link("self", u + "/" + s(x, "id"))), "actors", a(actor(s(x, "user"), "assignee"))));
        }
        return o("links", a(link("self", u)), "assignments", as, "dueDate", s(ap, "dueDate"));
    }

    void approve(JsonObject d, String assignmentId, JsonObject body) {
        JsonObject ap = d.getAsJsonObject("approval");
        if (ap == null) throw new HuddleServer.Fail(404);
        boolean found = false, all = true;
        for (JsonElement e : ap.getAsJsonArray("assignments")) {
            JsonObject x = e.getAsJsonObject();
            if (s(x, "id").equals(assignmentId)) {
                if (!me.equals(s(x, "user"))) throw new HuddleServer.Fail(403);
                x.addProperty("status", s(body, "status"));
                found = true;
            }
            all &= "Complete".equals(s(x, "status"));
        }
        if (!found) throw new HuddleServer.Fail(404);
        ap.addProperty("status", all ? "Complete" : "Open");
        touch();
    }

    // ---- comments (on "doc:<id>" or "task:<id>") ----
    JsonObject commentJson(JsonObject c, String parentUrl) {
        String self = (s(c, "on").startsWith("task:") ? S : A) + "/comments/" + s(c, "id");
        return o("content", s(c, "content"), "created", s(c, "created"), "version", 1,
                "links", a(link("self", self), link("parent", parentUrl), me.equals(s(c, "owner")) ? link("delete", self) : null),
                "actors", a(actor(s(c, "owner"), "owner")));
    }

    JsonObject comments(String on, String parentUrl) {
        JsonArray out = new JsonArray();
        for (JsonObject c : comments.values()) if (on.equals(s(c, "on"))) out.add(commentJson(c, parentUrl));
        return o("links", a(link("self", parentUrl + "/comments"), link("parent", parentUrl)), "comments", out);
    }

    JsonObject addComment(String on, JsonObject body) {
        if (s(body, "content") == null) throw new HuddleServer.Fail(400);
        JsonObject c = o("id", newId(), "on", on, "owner", me, "content", s(body, "content"), "created", now());
        comments.put(s(c, "id"), c);
        touch();
        String id = on.substring(on.indexOf(':') + 1);
        // A comment on a document shows in the activity feed.
        if (on.startsWith("doc:")) activities.add(o("user", me, "type", "Comment", "op", "Create", "target", id,
                "ws", s(folders.get(s(get(docs, id), "folder")), "ws"), "date", fmt("dd/MM/yyyy HH:mm").format(new Date()), "description", s(body, "content")));
        return commentJson(c, on.startsWith("task:") ? taskUrl(id) : docUrl(id));
    }

    JsonObject comment(String id) {
        JsonObject c = get(comments, id);
        String on = s(c, "on"), parent = on.substring(on.indexOf(':') + 1);
        return commentJson(c, on.startsWith("task:") ? taskUrl(parent) : docUrl(parent));
    }

    void deleteComment(String id) {
        JsonObject c = get(comments, id);
        if (!me.equals(s(c, "owner"))) throw new HuddleServer.Fail(403);
        comments.remove(id);
        touch();
    }

    // ---- bookmarks (offline items) and recent items ----
    JsonObject bookmarkJson(JsonObject bm) {
        JsonObject d = get(docs, s(bm, "doc"));
        String reason = null, self = meUrl("offline-items/" + s(bm, "id"));
        try { checkDoc(d); } catch (HuddleServer.Fail f) { reason = f.code == 410 ? "Deleted" : "Permission"; }
        return o("links", a(link("self", self), link("delete", self)),
                "available", o("value", reason == null, "reason", reason),
                "target", o("document", o("mimeType", s(d, "mimeType"), "extension", s(d, "extension"), "title", s(d, "title"),
                        "workspace", wsRef(s(folders.get(s(d, "folder")), "ws")), "links", a(link("self", docUrl(s(d, "id")))))));
    }

    JsonObject bookmarks() {
        JsonArray out = new JsonArray();
        for (JsonObject bm : bookmarks) out.add(bookmarkJson(bm));
        return o("items", out);
    }

    static String selfHref(JsonObject body) {
        for (JsonElement e : body.getAsJsonArray("links"))
            if ("self".equals(s(e.getAsJsonObject(), "rel"))) return s(e.getAsJsonObject(), "href");
        throw new HuddleServer.Fail(400);
    }

    JsonObject addBookmark(JsonObject body) {
        String docId = last(selfHref(body));
        get(docs, docId);
        for (JsonObject bm : bookmarks) if (docId.equals(s(bm, "doc"))) throw new HuddleServer.Fail(409);
        JsonObject bm = o("id", newId(), "doc", docId);
        bookmarks.add(bm);
        touch();
        return bookmarkJson(bm);
    }

    void removeItem(List<JsonObject> items, String id) {
        if (!items.removeIf(x -> id.equals(s(x, "id")))) throw new HuddleServer.Fail(404);
        touch();
    }

    JsonObject recentJson(JsonObject r) {
        JsonObject d = get(docs, s(r, "doc"));
        String self = meUrl("recent-items/" + s(r, "id"));
        return o("type", "document", "title", s(d, "title"), "dateAddedUtc", s(r, "added"), "extension", s(d, "extension"),
                "workspaceTitle", s(get(workspaces, s(folders.get(s(d, "folder")), "ws")), "title"), "contentType", s(d, "mimeType"),
                "links", a(link("self", docUrl(s(d, "id"))), link("delete", self)));
    }

    JsonObject recents() {
        JsonArray out = new JsonArray();
        for (JsonObject r : recents) out.add(recentJson(r));
        return o("items", out);
    }

    JsonObject addRecent(JsonObject body) {
        String docId = last(selfHref(body));
        get(docs, docId);
        String added = now();
        try { added = httpDate(fmt("yyyy-MM-dd'T'HH:mm:ss").parse(s(body, "dateAddedUtc")).getTime()); } catch (ParseException | NullPointerException ignored) { }
        recents.removeIf(r -> docId.equals(s(r, "doc")));
        JsonObject r = o("id", newId(), "doc", docId, "added", added);
        recents.add(0, r);
        touch();
        return recentJson(r);
    }

    // ---- notifications and activity ----
    /** Notifications per feed page; older ones are behind the page's prev-archive link. */
    static final int FEED_PAGE = 2;

    JsonObject notifications(String before) {
        int end = notifications.size();
        if (before != null) for (int i = 0; i < notifications.size(); i++) if (before.equals(s(notifications.get(i), "id"))) end = i;
        int start = Math.max(0, end - FEED_PAGE);
        JsonArray out = new JsonArray();
        for (int i = end - 1; i >= start; i--) {
            JsonObject n = notifications.get(i), d = get(docs, s(n, "doc")), ap = d.getAsJsonObject("approval");
            JsonObject sender = actor(s(n, "sender"), "sender");
            out.add(o("id", s(n, "id"), "action", s(n, "action"), "content", s(n, "content"), "title", s(n, "title"),
                    "publishedDate", s(n, "published"), "dueDate", ap == null ? null : s(ap, "dueDate"),
                    "workspace", wsRef(s(folders.get(s(d, "folder")), "ws")), "links", a(link("target", docUrl(s(d, "id")))),
                    "sender", o("name", s(sender, "name"), "links", sender.get("links"))));
        }
        return o("notifications", out, "links", a(start > 0 ? link("prev-archive", meUrl("notifications") + "?before=" + s(notifications.get(start), "id")) : null));
    }

    JsonObject unseen() {
        String last = s(seed, "lastNotificationSeen");
        int count = notifications.size();
        for (int i = 0; i < notifications.size(); i++) if (s(notifications.get(i), "id").equals(last)) count = notifications.size() - i - 1;
        return o("unseenCount", count, "lastNotificationSeen", last == null ? null : o("id", last));
    }

    void markSeen(JsonObject body) {
        JsonObject l = body.getAsJsonObject("lastNotificationSeen");
        if (l == null || s(l, "id") == null) throw new HuddleServer.Fail(400);
        seed.addProperty("lastNotificationSeen", s(l, "id"));
        touch();
    }

    JsonObject activities(String count) {
        int max = count == null ? 100 : Integer.parseInt(count);
        JsonArray out = new JsonArray();
        for (int i = activities.size() - 1; i >= 0 && out.size() < max; i--) {
            JsonObject x = activities.get(i), u = get(users, s(x, "user"));
            String type = s(x, "type"), target = s(x, "target");
            String text = type.equals("Task") ? s(get(tasks, target), "title") : type.equals("User") ? s(get(users, target), "name") : s(get(docs, target), "title");
            out.add(o("Description", s(x, "description") == null ? "null" : s(x, "description"), "TargetType", type, "Operation", s(x, "op"),
                    "UserId", s(x, "user"), "DisplayName", s(u, "name"), "UserAvatar", userUrl(s(x, "user")) + "/avatar",
                    "TargetId", target, "TargetText", text, "UpdatedItemDataType", type.equals("Comment") ? "Document" : type,
                    "WorkspaceId", s(x, "ws"), "WorkspaceTitle", s(get(workspaces, s(x, "ws")), "title"),
                    "DateAdded", o("FormattedDate", s(x, "date"))));
        }
        return o("Data", out);
    }

    // ---- search ----
    JsonObject search(String kind, Map<String, String> q) {
        String query = String.valueOf(q.get("query")).toLowerCase(Locale.ROOT);
        int size = q.containsKey("pagesize") ? Integer.parseInt(q.get("pagesize")) : 25;
        boolean isDocs = kind.equals("documents");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject x : (isDocs ? docs : folders).values()) {
            String title = s(x, "title").toLowerCase(Locale.ROOT);
            if (b(x, "pending") || !title.contains(query)) continue;
            try { if (isDocs) checkDoc(x); else check(x); } catch (HuddleServer.Fail f) { continue; }
            int score = title.equals(query) ? 100 : title.startsWith(query) ? 80 : 50;
            hits.add(o(isDocs ? "document" : "folder", isDocs ? docJson(x, false) : folderJson(x, false), "score", score));
        }
        hits.sort((x, y) -> y.get("score").getAsInt() - x.get("score").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject h : hits.subList(0, Math.min(size, hits.size()))) out.add(h);
        return o("results", out);
    }

    // ---- tasks ----
    String taskUrl(String id) { return S + "/tasks/" + id; }

    JsonObject taskJson(JsonObject t) {
        String id = s(t, "id"), u = taskUrl(id);
        int count = 0;
        for (JsonObject c : comments.values()) if (("task:" + id).equals(s(c, "on"))) count++;
        JsonArray as = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("assignees"))
            as.add(o("links", a(link("self", u + "/assignments/" + e.getAsString())), "actors", a(actor(e.getAsString(), "assignee"))));
        return o("title", s(t, "title"), "description", s(t, "description"), "type", s(t, "type"), "status", s(t, "status"),
                "created", s(t, "created"), "updated", s(t, "updated"), "completed", s(t, "completed"),
                "plannedStartDate", s(t, "plannedStartDate"), "dueDate", s(t, "dueDate"),
                "links", a(link("self", u), link("parent", wsUrl(s(t, "ws"))), o("rel", "comments", "href", u + "/comments", "count", count),
                        link("assignees", u + "/assignees"), link("update", u), link("attachments", u + "/attachments"), link("status", u + "/status")),
                "actors", a(actor(s(t, "owner"), "owner")), "assignments", as);
    }

    JsonObject taskList(Map<String, String> q) {
        List<String> types = Arrays.asList(q.getOrDefault("types", "todo").split(","));
        int size = Integer.parseInt(q.getOrDefault("pagesize", "250")), skip = Integer.parseInt(q.getOrDefault("skipitems", "0"));
        JsonArray out = new JsonArray();
        int seen = 0;
        for (JsonObject t : tasks.values()) {
            if (b(t, "deleted") || !types.contains(s(t, "type"))) continue;
            if (!me.equals(s(t, "owner")) && !t.getAsJsonArray("assignees").contains(new JsonPrimitive(me))) continue;
            if (seen++ >= skip && out.size() < size) out.add(taskJson(t));
        }
        return o("tasks", out);
    }

    /** A date field as the app sends it: an HTTP-date, or {"newValue": HTTP-date} on edit. */
    static String dateField(JsonObject body, String k) {
        JsonElement e = body.get(k);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) e = e.getAsJsonObject().get("newValue");
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    void updateTask(JsonObject t, JsonObject body) {
        for (String k : new String[]{"title", "description"}) if (body.has(k)) t.addProperty(k, s(body, k));
        for (String k : new String[]{"dueDate", "plannedStartDate"}) if (body.has(k)) t.addProperty(k, dateField(body, k));
        if (body.has("status")) {
            t.addProperty("status", s(body, "status"));
            if ("Complete".equals(s(body, "status"))) t.addProperty("completed", now()); else t.remove("completed");
        }
        JsonArray assignees = t.getAsJsonArray("assignees");
        for (String k : new String[]{"assignmentsToAdd", "assignmentsToRemove", "links"}) {
            if (!body.has(k)) continue;
            for (JsonElement e : body.getAsJsonArray(k)) {
                JsonPrimitive uid = new JsonPrimitive(last(s(e.getAsJsonObject(), "href")));
                if (k.equals("assignmentsToRemove")) assignees.remove(uid);
                else if (!assignees.contains(uid)) { get(users, uid.getAsString()); assignees.add(uid); }
            }
        }
        t.addProperty("updated", now());
        touch();
    }

    JsonObject createTask(JsonObject ws, JsonObject body) {
        JsonObject t = o("id", newId(), "ws", s(ws, "id"), "type", s(body, "type") == null ? "todo" : s(body, "type"),
                "title", "", "description", "", "status", "NotStarted", "owner", me, "assignees", new JsonArray(),
                "attachments", new JsonArray(), "created", now());
        updateTask(t, body);
        tasks.put(s(t, "id"), t);
        return taskJson(t);
    }

    JsonObject assignees(JsonObject t) {
        JsonArray out = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("assignees")) out.add(actor(e.getAsString(), "assignee"));
        return o("links", a(link("self", taskUrl(s(t, "id")) + "/assignees")), "assignees", out);
    }

    JsonObject attachments(JsonObject t) {
        JsonArray out = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("attachments")) {
            JsonObject d = get(docs, e.getAsString());
            out.add(o("links", a(link("document", docUrl(s(d, "id")))), "actors", a(actor(s(d, "owner"), "owner"))));
        }
        return o("links", a(link("self", taskUrl(s(t, "id")) + "/attachments"), link("parent", taskUrl(s(t, "id")))), "attachments", out);
    }
}
