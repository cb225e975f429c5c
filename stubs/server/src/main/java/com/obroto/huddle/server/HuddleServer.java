// Stand-in for the app's remote API and sign-in service (in-memory data seeded from seed.json).
package com.obroto.huddle.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;

/** Every request comes here with the original host in the Host header; dispatch is on host and path. */
public class HuddleServer {

    static final String A = "https://api.workhub.example", T = "https://api.teamspace.example",
            S = "https://api.service.example";

    private final HttpServer http;
    final Store db;

    private HuddleServer(HttpServer http, Store db) {
        this.http = http;
        this.db = db;
    }

    public static HuddleServer start(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = HuddleServer.class.getResourceAsStream("/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        HuddleServer server = new HuddleServer(http, new Store(seed));
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        HuddleServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.port());
    }

    /** A finished answer: status, content type and body (null body = empty). */
    static final class Resp {
        final int code; final String type; final byte[] body; String location;
        Resp(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    static final class Fail extends RuntimeException {
        final int code; final JsonElement body;
        Fail(int code) { this(code, null); }
        Fail(int code, JsonElement body) { super(null, null, false, false); this.code = code; this.body = body; }
    }

    static Resp json(int code, JsonElement e) {
        return new Resp(code, "application/json; charset=utf-8", new Gson().toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    static Resp empty(int code) { return new Resp(code, null, null); }

    /** One request. */
    static final class Req {
        final String method, host, path; final Map<String, String> query; final byte[] body; final HttpExchange ex;
        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String h = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase(Locale.ROOT);
            host = h.contains(":") ? h.substring(0, h.indexOf(':')) : h;
            path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            query = parseQuery(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
        }
        String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        JsonObject json() {
            try {
                return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400);
            }
        }
        /** Form fields of a multipart/form-data or urlencoded body (file parts too, as ISO-8859-1 text). */
        Map<String, String> form() {
            String type = String.valueOf(header("Content-Type"));
            String text = new String(body, StandardCharsets.ISO_8859_1);
            if (!type.startsWith("multipart/")) return parseQuery(text);
            Map<String, String> out = new HashMap<>();
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                int n = part.indexOf("name=\"");
                if (split < 0 || n < 0 || n > split) continue;
                String name = part.substring(n + 6, part.indexOf('"', n + 6));
                String data = part.substring(split + 4);
                out.put(name, data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data);
            }
            return out;
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp r;
        try {
            Req req = new Req(ex);
            synchronized (db) {
                r = route(req);
                if (r.code == 200 && req.method.equals("GET") && !req.host.startsWith("login.")) {
                    String ims = req.header("If-Modified-Since");
                    Date since = ims == null ? null : Store.parseHttpDate(ims);
                    if (since != null && db.changed / 1000 <= since.getTime() / 1000) r = empty(304);
                    ex.getResponseHeaders().set("Last-Modified", Store.httpDate(db.changed));
                }
            }
        } catch (Fail f) {
            r = f.body == null ? empty(f.code) : json(f.code, f.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = empty(500);
        }
        if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
        boolean noBody = r.body == null || r.code == 304 || r.code == 204 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(r.code, noBody ? -1 : r.body.length);
        if (!noBody) try (OutputStream out = ex.getResponseBody()) { out.write(r.body); }
        ex.close();
    }

    private Resp route(Req q) {
        String[] p = q.path.substring(1).split("/");
        String m = q.method;
        if (q.host.startsWith("login.")) return login(q, p[0], m);
        if (q.host.equals("public.workspace.example")) {
            if (!q.path.equals("/apps/mobile-android/uk/manifest.json")) throw new Fail(404);
            // A new release publishes its manifest here (PUT); the app reads it (GET).
            if (m.equals("PUT")) {
                JsonObject mf = q.json();
                if (!mf.has("last_good_app_version_code")) throw new Fail(400);
                db.seed.add("manifest", mf);
                db.touch();
                return empty(204);
            }
            return json(200, db.seed.get("manifest"));
        }
        if (!q.host.startsWith("api.")) throw new Fail(404);
        String auth = q.header("Authorization");
        String token = auth == null ? null : auth.replaceFirst("^(OAuth2|Bearer) ", "");
        if (!db.validToken(token)) throw new Fail(401);
        int n = p.length;
        String p1 = n > 1 ? p[1] : "", p2 = n > 2 ? p[2] : "", p3 = n > 3 ? p[3] : "", p4 = n > 4 ? p[4] : "";
        switch (p[0]) {
            case "entry": return json(200, db.entry(token));
            case "comments":
                if (m.equals("DELETE")) { db.deleteComment(p1); return empty(204); }
                if (n == 2) return json(200, db.comment(p1));
                break;
            case "workspaces": return json(200, db.workspaceJson(db.get(db.workspaces, p1)));
            case "teams": break;
            case "users":
                if (n == 2) return json(200, db.actor(p1, "self"));
                if (p2.equals("avatar")) { db.get(db.users, p1); return new Resp(200, "image/png", db.avatar()); }
                if (!p1.equals(db.me)) throw new Fail(403);
                if (p2.equals("recent-items")) {
                    if (n == 4 && m.equals("DELETE")) { db.removeItem(db.recents, p3); return empty(204); }
                    return m.equals("POST") ? json(201, db.addRecent(q.json())) : json(200, db.recents());
                }
                if (p2.equals("offline-items")) {
                    if (n == 4 && m.equals("DELETE")) { db.removeItem(db.bookmarks, p3); return empty(204); }
                    return m.equals("POST") ? json(201, db.addBookmark(q.json())) : json(200, db.bookmarks());
                }
                if (p2.equals("notifications") && p3.equals("unseen-count")) {
                    if (m.equals("POST")) db.markSeen(q.json());
                    return json(200, db.unseen());
                }
                if (p2.equals("notifications")) return json(200, db.notifications(q.query.get("before")));
                break;
            case "files":
                if (p1.equals("search")) return json(200, db.search(p2, q.query));
                if (p1.equals("workspaces") && p3.equals("folders") && p4.equals("root"))
                    return json(200, db.folderJson(db.check(db.rootFolder(p2)), true));
                if (p1.equals("folders")) {
                    JsonObject f = db.check(db.get(db.folders, p2));
                    if (n == 3) return json(200, db.folderJson(f, true));
                    if (p3.equals("folders") && m.equals("POST")) return json(201, db.createFolder(f, q.json()));
                    if (p3.equals("documents") && m.equals("POST"))
                        return json(201, db.createDocument(f, q.json(), q.header("X-Upload-Content-Type")));
                }
                if (p1.equals("documents")) return document(q, db.get(db.docs, p2), p3, p4);
                break;
            case "tasks":
                if (n == 1) return json(200, db.taskList(q.query));
                if (p1.equals("workspace") && m.equals("POST")) return json(201, db.createTask(db.get(db.workspaces, p2), q.json()));
                JsonObject t = db.get(db.tasks, p1);
                if (n == 2 && m.equals("POST")) { db.updateTask(t, q.json()); return json(200, db.taskJson(t)); }
                if (n == 2) return json(200, db.taskJson(t));
                if (p2.equals("status") && m.equals("POST")) { db.updateTask(t, q.json()); return json(200, db.taskJson(t)); }
                if (p2.equals("comments") && m.equals("POST")) return json(201, db.addComment("task:" + p1, q.json()));
                if (p2.equals("comments")) return json(200, db.comments("task:" + p1, db.taskUrl(p1)));
                if (p2.equals("assignees")) return json(200, db.assignees(t));
                if (p2.equals("attachments")) return json(200, db.attachments(t));
                break;
            case "v2":
                if (p1.equals("workspaces") && p3.equals("members")) return json(200, db.members(db.get(db.workspaces, p2)));
                break;
            case "notifications":
                if (p1.equals("activities")) return json(200, db.activities(q.query.get("count")));
                break;
        }
        throw new Fail(404);
    }

    private Resp document(Req q, JsonObject d, String sub, String sub2) {
        String m = q.method, id = Store.s(d, "id");
        if (sub.isEmpty() && m.equals("DELETE")) { db.deleteDocument(d); return empty(204); }
        if (sub.equals("upload") && m.equals("POST")) {
            String content = q.form().get("content");
            if (content == null) throw new Fail(400);
            return json(202, db.upload(d, content.getBytes(StandardCharsets.ISO_8859_1)));
        }
        db.checkDoc(d);
        switch (sub) {
            case "": return json(200, db.docJson(d, false));
            case "comments": // a new comment is answered with the whole list
                if (m.equals("POST")) db.addComment("doc:" + id, q.json());
                return json(m.equals("POST") ? 201 : 200, db.comments("doc:" + id, Store.docUrl(id)));
            case "permissions": return json(200, db.teams(d));
            case "share": db.share(d, q.json()); return empty(202);
            case "content": return new Resp(200, Store.s(d, "mimeType"), Store.bytes(d));
            case "previews":
                if (m.equals("POST")) { d.addProperty("previewed", true); return empty(202); }
                if (!sub2.isEmpty()) return new Resp(200, Store.s(d, "mimeType"), Store.bytes(d));
                return json(200, db.previews(d));
            case "approvals":
                if (m.equals("POST")) db.approve(d, sub2, q.json());
                return json(200, db.approvals(d));
            case "viewed": d.addProperty("viewed", true); return empty(204);
        }
        throw new Fail(404);
    }

    private Resp login(Req q, String what, String m) {
        switch (what) {
            case "request": {
                String redirect = q.query.get("redirect_uri");
                if (!"code".equals(q.query.get("response_type")) || redirect == null) throw new Fail(400);
                Resp r = empty(302);
                r.location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + db.newCode(redirect);
                return r;
            }
            case "token":
                // A token request is a URL-encoded form (OAuth 2.0); another body is refused.
                if (!String.valueOf(q.header("Content-Type")).startsWith("application/x-www-form-urlencoded")) throw new Fail(400);
                if (m.equals("POST")) return json(200, db.token(q.form())); break;
            case "logout": if (m.equals("POST")) { String a = q.header("Authorization"); db.revoke(a == null ? null : a.replaceFirst("^(OAuth2|Bearer) ", "")); return empty(200); } break;
            case "pinning": { JsonObject o = new JsonObject(); o.add("infos", new JsonArray()); return json(200, o); }
        }
        throw new Fail(404);
    }
}
