/*
 * Stand-in for Facebook's API: the Graph API (graph.facebook.com), the REST endpoint
 * (api.facebook.com/restserver.php) and video upload (api-video.facebook.com/restserver.php),
 * serving the paths and methods FacebookClient2 calls, plus oauth/access_token for the login
 * dialog stand-in (com.a.a.c) and <id>/picture, the placeholder picture, without a token as
 * Facebook serves it. It keeps an in-memory social network (users, friends, friend
 * requests, pages and their fans, posts with comments and likes, message threads, events with
 * guests, albums, photos and tags, notifications) that starts empty or from a JSON seed; what a
 * call adds, later calls return. Errors are answered with HTTP 200 and Facebook's error JSON: an
 * unknown or expired token gives OAuthException (Graph) or error_code 190 (REST).
 */
package com.nortavel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers requests for all three hosts from one synchronized in-memory graph of Node objects keyed
 * by id, which the seed constructor, Graph calls and REST calls all share. handle splits the path
 * into host and remainder. The oauth/access_token path issues tokens through signIn. Other Graph
 * paths map the token to a viewer and dispatch, by HTTP method and a method=delete parameter, to
 * read, write, update or delete. REST calls dispatch on the method parameter, taken from the query
 * or from a multipart body. Ids and sequence numbers come from one increasing counter, so list
 * order follows creation order, and render turns each node into Facebook's JSON shape for the
 * viewer.
 */
public final class FacebookStandIn implements HttpHandler {
    /** One object of the network; kind is user, page, post, comment, album, photo, event, thread, message, notification or video. */
    private static final class Node {
        final String id;
        final String kind;
        final int seq;
        long created;
        long updated;
        String from;
        String to;
        String parent;
        final Map<String, String> fields = new HashMap<String, String>();
        final List<String> children = new ArrayList<String>();
        final Set<String> likes = new LinkedHashSet<String>();
        /** a user's friends, or a thread's participants */
        final Set<String> friends = new LinkedHashSet<String>();
        final Map<String, String> rsvp = new LinkedHashMap<String, String>();
        final List<JSONObject> tags = new ArrayList<JSONObject>();
        final Set<String> unread = new LinkedHashSet<String>();

        Node(String id, String kind, int seq, long now) {
            this.id = id;
            this.kind = kind;
            this.seq = seq;
            this.created = now;
            this.updated = now;
        }
    }

    private final Map<String, Node> nodes = new LinkedHashMap<String, Node>();
    /** friend requests: receiver -> (sender -> message) */
    private final Map<String, Map<String, String>> requests = new HashMap<String, Map<String, String>>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private int nextId = 1000;

    public FacebookStandIn() {
    }

    /** Starts from a seed: {"users":[..],"pages":[..],"friends":[[a,b]],"likes":[[user,page]],
     *  "friendrequests":[{from,to,message}],"posts":[{from,to,message,link,comments,likes}],
     *  "events":[{name,owner,start_time,venue:{street,city,..},invited:{uid:status}}],"albums":[{from,name,photos:[{name,tags}]}],
     *  "threads":[{subject,participants,messages:[{from,message}]}]}. */
    public FacebookStandIn(String seed) throws JSONException {
        JSONObject s = new JSONObject(seed);
        for (JSONObject o : list(s, "users")) {
            Node user = add("user", o.optString("id", null), null, null, null);
            copy(o, user, "name", "email", "password", "birthday", "website", "about");
        }
        for (JSONObject o : list(s, "pages")) {
            copy(o, add("page", o.optString("id", null), null, null, null), "name", "category", "about");
        }
        JSONArray pairs = s.optJSONArray("friends");
        for (int i = 0; pairs != null && i < pairs.length(); i++) {
            befriend(pairs.getJSONArray(i).getString(0), pairs.getJSONArray(i).getString(1));
        }
        pairs = s.optJSONArray("likes");
        for (int i = 0; pairs != null && i < pairs.length(); i++) {
            nodes.get(pairs.getJSONArray(i).getString(1)).likes.add(pairs.getJSONArray(i).getString(0));
        }
        for (JSONObject o : list(s, "friendrequests")) {
            request(o.getString("to")).put(o.getString("from"), o.optString("message"));
        }
        for (JSONObject o : list(s, "posts")) {
            Node post = add("post", o.optString("id", null), o.getString("from"), o.optString("to", null), null);
            copy(o, post, "message", "link", "name", "picture");
            seedTalk(o, post);
        }
        for (JSONObject o : list(s, "events")) {
            Node event = add("event", o.optString("id", null), o.getString("owner"), null, null);
            copy(o, event, "name", "description", "location", "start_time", "end_time", "privacy", "venue");
            event.rsvp.put(event.from, "attending");
            JSONObject invited = o.optJSONObject("invited");
            for (Iterator<String> k = invited != null ? invited.keys() : new ArrayList<String>().iterator(); k.hasNext();) {
                String uid = k.next();
                event.rsvp.put(uid, invited.getString(uid));
            }
        }
        for (JSONObject o : list(s, "albums")) {
            Node album = add("album", o.optString("id", null), o.getString("from"), null, null);
            copy(o, album, "name", "description", "location");
            for (JSONObject p : list(o, "photos")) {
                Node photo = add("photo", p.optString("id", null), album.from, null, album.id);
                copy(p, photo, "name");
                for (JSONObject t : list(p, "tags")) {
                    addTag(photo, t.optString("id", null), t.optString("name", null), t.optDouble("x", 0), t.optDouble("y", 0));
                }
                seedTalk(p, photo);
            }
        }
        for (JSONObject o : list(s, "threads")) {
            Node thread = add("thread", o.optString("id", null), null, null, null);
            copy(o, thread, "subject");
            JSONArray people = o.getJSONArray("participants");
            for (int i = 0; i < people.length(); i++) {
                thread.friends.add(people.getString(i));
            }
            for (JSONObject m : list(o, "messages")) {
                say(thread, m.getString("from"), m.getString("message"));
            }
        }
    }

    /** Serves the three Facebook hosts on the shared stand-in server. */
    public FacebookStandIn register(StandInServer server) {
        server.serve("graph.facebook.com", this).serve("api.facebook.com", this).serve("api-video.facebook.com", this);
        return this;
    }

    /** Issues a token for the user with this e-mail and password, or null for an unknown user. */
    public synchronized String signIn(String email, String password) {
        for (Node user : nodes.values()) {
            if (user.kind.equals("user") && email.equalsIgnoreCase(user.fields.get("email"))
                    && (user.fields.get("password") == null || user.fields.get("password").equals(password))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user.id);
                return token;
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/", 2);
        if (path[0].equals("graph.facebook.com") && path[1].endsWith("/picture")) {
            StandInServer.sendPicture(exchange); // as Facebook, without a token
            return;
        }
        Map<String, String> params = StandInServer.query(exchange.getRequestURI().getRawQuery());
        byte[] body = StandInServer.readAll(exchange.getRequestBody());
        int status = 200;
        String reply;
        synchronized (this) {
            try {
                if (path[0].equals("graph.facebook.com") && path[1].equals("oauth/access_token")) {
                    String token = signIn(String.valueOf(params.get("email")), params.get("password"));
                    // The expires value is fixed, and tokens are never timed out here: a token
                    // stays valid until auth.expireSession removes it. On Facebook, a token stops
                    // working once it expires.
                    reply = token != null ? "access_token=" + token + "&expires=5183999"
                            : graphError("Invalid e-mail or password", "OAuthException");
                    status = token != null ? 200 : 400;
                } else if (path[0].equals("graph.facebook.com")) {
                    String viewer = tokens.get(params.get("access_token"));
                    reply = viewer == null ? graphError("Error validating access token: the session is invalid.", "OAuthException")
                            : graph(viewer, exchange.getRequestMethod(), path[1].split("/"), params);
                } else {
                    reply = rest(params.get("access_token"), params, body,
                            exchange.getRequestHeaders().getFirst("Content-Type"));
                }
            } catch (JSONException e) {
                reply = graphError(e.getMessage(), "GraphMethodException");
            }
        }
        StandInServer.send(exchange, status, null, reply);
    }

    // Graph API

    private String graph(String viewer, String method, String[] path, Map<String, String> p) throws JSONException {
        if (path[0].equals("search")) {
            List<Node> found = new ArrayList<Node>();
            String kind = "page".equals(p.get("type")) ? "page" : "user";
            for (Node n : nodes.values()) {
                if (n.kind.equals(kind) && n.fields.get("name").toLowerCase(Locale.US).contains(p.get("q").toLowerCase(Locale.US))) {
                    found.add(n);
                }
            }
            return page(found, p, viewer);
        }
        // Any valid token can read any node's fields here, including a user's email and birthday,
        // with only password and geotag hidden by render. Facebook limits such fields to the
        // permissions the token was granted.
        Node node = nodes.get(path[0].equals("me") ? viewer : path[0]);
        if (node == null || (node.kind.equals("thread") && !node.friends.contains(viewer))) {
            return graphError("Unsupported get request.", "GraphMethodException");
        }
        String connection = path.length > 1 ? path[1] : null;
        if (method.equals("GET")) {
            return connection == null ? render(node, viewer).toString() : read(node, connection, path.length > 2 ? path[2] : null, viewer, p);
        }
        // A delete is recognised only from a method=delete parameter. A plain HTTP DELETE without
        // that parameter falls through to update or write, unlike the Graph API, which accepts the
        // DELETE verb.
        if ("delete".equals(p.get("method"))) {
            return delete(node, connection, path.length > 2 ? path[2] : null, viewer);
        }
        return connection == null ? update(node, viewer, p) : write(node, connection, path.length > 2 ? path[2] : null, viewer, p);
    }

    private String read(Node node, String connection, String other, String viewer, Map<String, String> p) throws JSONException {
        List<Node> out = new ArrayList<Node>();
        if (connection.equals("friends")) {
            // /<user>/friends/<id> lists that one person when the two are friends
            out = nodesOf(other == null ? node.friends : node.friends.contains(other) ? Set.of(other) : Set.of());
        } else if (connection.equals("home") || connection.equals("feed")) {
            long since = p.containsKey("since") ? Long.parseLong(p.get("since")) : 0;
            long until = p.containsKey("until") ? Long.parseLong(p.get("until")) : Long.MAX_VALUE;
            for (Node n : nodes.values()) {
                if (n.kind.equals("post") && n.created >= since && n.created < until
                        && (connection.equals("home") ? inHome(node, n) : node.id.equals(wall(n)))) {
                    out.add(0, n);
                }
            }
        } else if (connection.equals("comments") || connection.equals("messages")) {
            out = nodesOf(node.children);
        } else if (connection.equals("likes")) {
            out = nodesOf(node.likes);
        } else if (connection.equals("friendrequests")) {
            JSONArray data = new JSONArray();
            for (Map.Entry<String, String> r : request(node.id).entrySet()) {
                data.put(o("from", who(r.getKey()), "to", who(node.id), "message", r.getValue(), "unread", 1));
            }
            return o("data", data).toString();
        } else if (connection.equals("notifications")) {
            for (Node n : nodes.values()) {
                if (n.kind.equals("notification") && n.to.equals(node.id)
                        && (p.containsKey("include_read") || n.unread.contains(node.id))) {
                    out.add(0, n);
                }
            }
        } else if (connection.equals("events")) {
            for (Node n : nodes.values()) {
                if (n.kind.equals("event") && n.rsvp.containsKey(node.id)) {
                    out.add(n);
                }
            }
        } else if (connection.equals("albums")) {
            out = childrenOf(node.id, "album", true);
        } else if (connection.equals("photos")) {
            if (node.kind.equals("album")) {
                out = childrenOf(node.id, "photo", false);
            } else {
                for (Node n : nodes.values()) {
                    if (n.kind.equals("photo") && tagged(n, node.id)) {
                        out.add(0, n);
                    }
                }
            }
        } else if (connection.equals("tags")) {
            return o("data", new JSONArray(node.tags)).toString();
        } else if (connection.equals("inbox")) {
            for (Node n : nodes.values()) {
                if (n.kind.equals("thread") && n.friends.contains(node.id)) {
                    out.add(n);
                }
            }
            java.util.Collections.sort(out, (a, b) -> Long.compare(b.updated, a.updated) != 0
                    ? Long.compare(b.updated, a.updated) : b.seq - a.seq);
        } else if (rsvpStatus(connection) != null) {
            for (Map.Entry<String, String> guest : node.rsvp.entrySet()) {
                if (guest.getValue().equals(rsvpStatus(connection))) {
                    out.add(nodes.get(guest.getKey()));
                }
            }
        } else {
            return graphError("Unknown path components: /" + connection, "GraphMethodException");
        }
        return page(out, p, viewer);
    }

    private String write(Node node, String connection, String other, String viewer, Map<String, String> p) throws JSONException {
        if (connection.equals("feed")) {
            Node post = add("post", null, viewer, node.id.equals(viewer) ? null : node.id, null);
            post.fields.put("message", p.get("message"));
            post.fields.put("link", p.get("link"));
            notify(post.to, viewer, name(viewer) + " wrote on your wall.", post.id);
            return o("id", post.id).toString();
        }
        if (connection.equals("comments")) {
            Node comment = add("comment", null, viewer, null, node.id);
            comment.fields.put("message", p.get("message"));
            node.children.add(comment.id);
            notify(node.from, viewer, name(viewer) + " commented on your " + node.kind + ".", node.id);
            return o("id", comment.id).toString();
        }
        if (connection.equals("likes")) {
            node.likes.add(viewer);
            if (!node.kind.equals("page")) {
                notify(node.from, viewer, name(viewer) + " likes your " + node.kind + ".", node.id);
            }
            return "true";
        }
        if (connection.equals("friends") && other != null && nodes.containsKey(other)) {
            if (request(viewer).keySet().remove(other)) {
                befriend(viewer, other);
                notify(other, viewer, name(viewer) + " accepted your friend request.", viewer);
            } else if (!node.friends.contains(other)) {
                request(other).put(viewer, p.get("message"));
            }
            return "true";
        }
        if (connection.equals("albums")) {
            Node album = add("album", null, viewer, null, null);
            album.fields.put("name", p.get("name"));
            album.fields.put("description", p.get("message"));
            album.fields.put("location", p.get("location"));
            return o("id", album.id).toString();
        }
        if (connection.equals("tags") && node.kind.equals("photo")) {
            JSONArray tags = p.containsKey("tags") ? new JSONArray(p.get("tags"))
                    : new JSONArray().put(o("tag_uid", p.get("to"), "x", p.get("x"), "y", p.get("y")));
            for (int i = 0; i < tags.length(); i++) {
                JSONObject t = tags.getJSONObject(i);
                addTag(node, t.optString("tag_uid", null), t.optString("tag_text", null), t.optDouble("x", 0), t.optDouble("y", 0));
                if (t.has("tag_uid")) {
                    notify(t.getString("tag_uid"), viewer, name(viewer) + " tagged you in a photo.", node.id);
                }
            }
            return "true";
        }
        if (node.kind.equals("event") && rsvpStatus(connection) != null && !connection.equals("noreply")) {
            node.rsvp.put(viewer, rsvpStatus(connection));
            return "true";
        }
        if (connection.equals("outbox")) {
            Node thread = add("thread", null, viewer, null, null);
            thread.fields.put("subject", p.get("subject"));
            thread.friends.add(viewer);
            for (String to : String.valueOf(p.get("to")).split(",")) {
                if (!nodes.containsKey(to)) {
                    nodes.remove(thread.id);
                    return restError(100, "Invalid recipient: " + to);
                }
                thread.friends.add(to);
            }
            say(thread, viewer, p.get("message"));
            return o("id", thread.id).toString();
        }
        if (connection.equals("messages") && node.kind.equals("thread")) {
            return o("id", say(node, viewer, p.get("message")).id).toString();
        }
        // Unsupported Graph writes get a REST-style error_code/error_msg body here, not the Graph
        // error object that Facebook sends for such requests.
        return restError(100, "Invalid parameter");
    }

    private String update(Node node, String viewer, Map<String, String> p) {
        if (node.kind.equals("thread") && p.containsKey("unread")) {
            if (p.get("unread").equals("0")) {
                node.unread.remove(viewer);
            } else {
                node.unread.add(viewer);
            }
        } else if (node.kind.equals("photo") && p.containsKey("geotag")) {
            node.fields.put("geotag", p.get("geotag"));
        } else {
            return restError(100, "Invalid parameter");
        }
        return "true";
    }

    private String delete(Node node, String connection, String other, String viewer) {
        if ("likes".equals(connection)) {
            return node.likes.remove(viewer) ? "true" : "false";
        }
        if ("friendrequests".equals(connection)) {
            return request(viewer).keySet().remove(other) ? "true" : "false";
        }
        boolean allowed = node.kind.equals("thread") ? node.friends.contains(viewer)
                : viewer.equals(node.from) || viewer.equals(node.to);
        if (connection != null || !allowed) {
            return restError(200, "Permissions error");
        }
        nodes.remove(node.id);
        if (node.parent != null && nodes.containsKey(node.parent)) {
            nodes.get(node.parent).children.remove(node.id);
        }
        return "true";
    }

    // REST API

    private String rest(String token, Map<String, String> p, byte[] body, String contentType) throws JSONException {
        String viewer = tokens.get(token);
        Map<String, byte[]> parts = contentType != null && contentType.contains("boundary=")
                ? multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9)) : new HashMap<String, byte[]>();
        String method = p.containsKey("method") ? p.get("method")
                : parts.containsKey("method") ? new String(parts.get("method"), StandardCharsets.UTF_8) : "";
        if (viewer == null) {
            return restError(190, "Invalid OAuth 2.0 Access Token");
        }
        if (method.equals("auth.expireSession")) {
            tokens.remove(token);
            return "true";
        }
        if (method.equals("links.preview")) {
            return preview(p.get("url"));
        }
        if (method.equals("facebook.photos.upload") && parts.containsKey("file")) {
            String aid = parts.containsKey("aid") ? new String(parts.get("aid"), StandardCharsets.UTF_8) : p.get("aid");
            Node album = aid != null ? nodes.get(aid) : null;
            if (album == null || !album.kind.equals("album") || !viewer.equals(album.from)) {
                album = aid == null ? mobileUploads(viewer) : null;
            }
            if (album == null) {
                return restError(120, "Invalid album id");
            }
            Node photo = add("photo", null, viewer, null, album.id);
            photo.fields.put("name", p.get("caption"));
            // Only the upload's byte count is kept. The returned src and src_big point at the
            // placeholder picture rather than the uploaded image, whereas Facebook serves the
            // photo that was uploaded.
            photo.fields.put("size", String.valueOf(parts.get("file").length));
            return o("pid", photo.id, "aid", album.id, "owner", viewer, "src", picture(photo.id),
                    "src_big", picture(photo.id) + "?type=normal", "link", link(photo.id),
                    "caption", p.get("caption"), "created", photo.created).toString();
        }
        if (method.equals("video.upload") && parts.containsKey("file")) {
            // The uploaded video bytes are discarded here; only the title and description are
            // stored, and the link leads to no playable video as it would on Facebook.
            Node video = add("video", null, viewer, null, null);
            copy(p, video, "title", "description");
            return o("vid", video.id, "title", p.get("title"), "description", p.get("description"), "link", link(video.id)).toString();
        }
        return restError(3, "Unknown method");
    }

    /** Reads the page at the URL for its title, description, images and videos (og:video). */
    private String preview(String url) throws JSONException {
        String html;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            html = new String(StandInServer.readAll(connection.getInputStream()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return restError(100, "url is not reachable");
        }
        JSONArray images = new JSONArray();
        Matcher img = Pattern.compile("<img[^>]*src=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE).matcher(html);
        while (img.find()) {
            images.put(o("src", img.group(1)));
        }
        JSONArray videos = new JSONArray();
        Matcher video = Pattern.compile("<meta property=\"og:video\" content=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE).matcher(html);
        while (video.find()) {
            videos.put(o("src", video.group(1)));
        }
        return o("url", url, "title", match(html, "<title>([^<]*)</title>"),
                "summary", match(html, "<meta name=\"description\" content=\"([^\"]*)\""),
                "caption", host(url), "images", images, "videos", videos).toString();
    }

    // The network

    private Node add(String kind, String id, String from, String to, String parent) {
        Node n = new Node(id != null ? id : String.valueOf(nextId++), kind, nextId++, System.currentTimeMillis() / 1000);
        n.from = from;
        n.to = to;
        n.parent = parent;
        nodes.put(n.id, n);
        if (parent != null && nodes.containsKey(parent)) {
            nodes.get(parent).updated = n.created;
        }
        return n;
    }

    private void befriend(String a, String b) {
        nodes.get(a).friends.add(b);
        nodes.get(b).friends.add(a);
    }

    /** The friend requests to the receiver, by sender. */
    private Map<String, String> request(String receiver) {
        Map<String, String> r = requests.get(receiver);
        if (r == null) {
            r = new LinkedHashMap<String, String>();
            requests.put(receiver, r);
        }
        return r;
    }

    private Node say(Node thread, String from, String message) {
        Node m = add("message", null, from, null, thread.id);
        m.fields.put("message", message);
        thread.children.add(m.id);
        thread.unread.clear();
        thread.unread.addAll(thread.friends);
        thread.unread.remove(from);
        return m;
    }

    private void addTag(Node photo, String uid, String text, double x, double y) throws JSONException {
        photo.tags.add(o("id", uid, "name", uid != null && nodes.containsKey(uid) ? name(uid) : text, "x", x, "y", y,
                "created_time", time(System.currentTimeMillis() / 1000)));
    }

    private void notify(String to, String from, String title, String objectId) {
        if (to == null || to.equals(from) || !nodes.containsKey(to) || !nodes.get(to).kind.equals("user")) {
            return;
        }
        Node n = add("notification", null, from, to, null);
        n.fields.put("title", title);
        n.fields.put("object", objectId);
        n.unread.add(to);
    }

    private Node mobileUploads(String viewer) {
        for (Node album : childrenOf(viewer, "album", true)) {
            if ("Mobile Uploads".equals(album.fields.get("name"))) {
                return album;
            }
        }
        Node album = add("album", null, viewer, null, null);
        album.fields.put("name", "Mobile Uploads");
        return album;
    }

    private void seedTalk(JSONObject o, Node node) throws JSONException {
        for (JSONObject c : list(o, "comments")) {
            Node comment = add("comment", null, c.getString("from"), null, node.id);
            comment.fields.put("message", c.getString("message"));
            node.children.add(comment.id);
        }
        JSONArray likes = o.optJSONArray("likes");
        for (int i = 0; likes != null && i < likes.length(); i++) {
            node.likes.add(likes.getString(i));
        }
    }

    /** A post shows on the wall it was written on, or on its author's wall. */
    private static String wall(Node post) {
        return post.to != null ? post.to : post.from;
    }

    /** The news feed: posts by or to the user, the user's friends, and the pages the user likes. */
    private boolean inHome(Node user, Node post) {
        for (String who : new String[] { post.from, wall(post) }) {
            Node n = nodes.get(who);
            if (who.equals(user.id) || user.friends.contains(who) || (n != null && n.kind.equals("page") && n.likes.contains(user.id))) {
                return true;
            }
        }
        return false;
    }

    private boolean tagged(Node photo, String uid) {
        for (JSONObject t : photo.tags) {
            if (uid.equals(t.optString("id", null))) {
                return true;
            }
        }
        return false;
    }

    private List<Node> nodesOf(Iterable<String> ids) {
        List<Node> out = new ArrayList<Node>();
        for (String id : ids) {
            if (nodes.containsKey(id)) {
                out.add(nodes.get(id));
            }
        }
        return out;
    }

    private List<Node> childrenOf(String id, String kind, boolean byOwner) {
        List<Node> out = new ArrayList<Node>();
        for (Node n : nodes.values()) {
            if (n.kind.equals(kind) && id.equals(byOwner ? n.from : n.parent)) {
                out.add(n);
            }
        }
        return out;
    }

    private static String rsvpStatus(String connection) {
        return connection.equals("attending") ? "attending" : connection.equals("maybe") ? "unsure"
                : connection.equals("declined") ? "declined" : connection.equals("noreply") ? "not_replied" : null;
    }

    // Rendering

    private JSONObject render(Node n, String viewer) throws JSONException {
        JSONObject o = o("id", n.id);
        for (Map.Entry<String, String> f : n.fields.entrySet()) {
            if (!f.getKey().equals("password") && !f.getKey().equals("geotag")) {
                o.put(f.getKey(), f.getValue());
            }
        }
        if (n.from != null && nodes.containsKey(n.from)) {
            o.put("from", who(n.from));
        }
        o.put("created_time", time(n.created));
        o.put("updated_time", time(n.updated));
        if (n.kind.equals("user") || n.kind.equals("page")) {
            o.remove("created_time");
            o.remove("updated_time");
            o.put("link", link(n.id));
            if (n.kind.equals("page")) {
                o.put("likes", n.likes.size());
            }
        } else if (n.kind.equals("post") || n.kind.equals("photo") || n.kind.equals("comment")) {
            o.put("comments", o("data", list(nodesOf(n.children), viewer), "count", n.children.size()));
            o.put("likes", o("data", list(nodesOf(n.likes), viewer), "count", n.likes.size()));
            if (n.to != null && nodes.containsKey(n.to)) {
                o.put("to", o("data", new JSONArray().put(who(n.to))));
            }
            if (n.kind.equals("photo")) {
                o.put("album", who(n.parent));
                o.put("picture", picture(n.id));
                o.put("source", picture(n.id) + "?type=normal");
                o.put("link", link(n.id));
                o.put("tags", o("data", new JSONArray(n.tags)));
                if (n.fields.containsKey("geotag")) {
                    String[] latLon = n.fields.get("geotag").split(",");
                    o.put("place", o("location", o("latitude", Double.parseDouble(latLon[0]), "longitude", Double.parseDouble(latLon[1]))));
                }
            }
            o.put("actions", new JSONArray().put(o("name", "Comment", "link", link(n.id))).put(o("name", "Like", "link", link(n.id))));
        } else if (n.kind.equals("album")) {
            List<Node> photos = childrenOf(n.id, "photo", false);
            o.put("count", photos.size());
            o.put("link", link(n.id));
            if (!photos.isEmpty()) {
                o.put("cover_photo", photos.get(0).id);
            }
        } else if (n.kind.equals("event")) {
            o.put("owner", o.remove("from"));
            o.put("guest_list_enabled", true);
            o.put("venue", new JSONObject(n.fields.containsKey("venue") ? n.fields.get("venue") : "{}"));
            if (n.rsvp.containsKey(viewer)) {
                o.put("rsvp_status", n.rsvp.get(viewer));
            }
        } else if (n.kind.equals("thread")) {
            o.remove("from");
            o.put("to", o("data", list(nodesOf(n.friends), viewer)));
            o.put("unread", n.unread.contains(viewer) ? 1 : 0);
            o.put("message_count", n.children.size());
            o.put("messages", o("data", list(nodesOf(n.children), viewer)));
        } else if (n.kind.equals("notification")) {
            o.put("to", who(n.to));
            o.put("link", link(n.fields.get("object")));
            o.put("object", o("id", n.fields.get("object")));
            o.put("unread", n.unread.contains(n.to) ? 1 : 0);
        }
        return o;
    }

    private JSONArray list(List<Node> ns, String viewer) throws JSONException {
        JSONArray a = new JSONArray();
        for (Node n : ns) {
            a.put(n.kind.equals("user") || n.kind.equals("page") ? who(n.id) : render(n, viewer));
        }
        return a;
    }

    /** One page of the list (offset, limit) as {"data":[..]}. */
    private String page(List<Node> all, Map<String, String> p, String viewer) throws JSONException {
        int offset = p.containsKey("offset") ? Integer.parseInt(p.get("offset")) : 0;
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : 25;
        List<Node> page = all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()));
        JSONArray data = new JSONArray();
        for (Node n : page) {
            data.put(render(n, viewer));
        }
        // Lists come back without Facebook's paging object of next and previous links, so callers
        // must page themselves with offset and limit.
        return o("data", data).toString();
    }

    private JSONObject who(String id) throws JSONException {
        Node n = nodes.get(id);
        return n == null ? o("id", id) : o("id", id, "name", n.fields.get("name"));
    }

    private String name(String id) {
        return nodes.containsKey(id) ? nodes.get(id).fields.get("name") : id;
    }

    private static String picture(String id) {
        return "https://graph.facebook.com/" + id + "/picture";
    }

    private static String link(String id) {
        return "https://www.facebook.com/" + id;
    }

    private static String time(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }

    private static String graphError(String message, String type) {
        try {
            return o("error", o("message", message, "type", type)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String restError(int code, String message) {
        try {
            return o("error_code", String.valueOf(code), "error_msg", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // Plumbing

    private static JSONObject o(Object... keysAndValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static List<JSONObject> list(JSONObject o, String key) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    private static void copy(JSONObject from, Node to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.fields.put(key, from.optString(key));
            }
        }
    }

    private static void copy(Map<String, String> from, Node to, String... keys) {
        for (String key : keys) {
            if (from.containsKey(key)) {
                to.fields.put(key, from.get(key));
            }
        }
    }

    private static String match(String text, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(text);
        return m.find() ? m.group(1).trim() : null;
    }

    private static String host(String url) {
        return java.net.URI.create(url).getHost();
    }

    /** The parts of a multipart body by name ("file" for the part with a filename). The client ends
     *  the body with "--boundary\r\n" rather than "--boundary--", and one header line may start with
     *  a space. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (next < 0) {
                break;
            }
            int from = start + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, from, headerEnd - from, StandardCharsets.ISO_8859_1).trim();
                String name = match(headers, " name=\"([^\"]*)\"");
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                parts.put(name != null ? name : headers.contains("filename=") ? "file" : "", content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
