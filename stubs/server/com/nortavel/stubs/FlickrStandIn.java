/*
 * Stand-in for Flickr: the REST API (api.flickr.com/services/rest, JSON replies), the photo
 * upload (up.flickr.com/services/upload, XML reply), the mobile sign-in page and the
 * relationship (add contact) page, which goes on to the person's page once the contact is added
 * (www.flickr.com), and the photo files (farm1.staticflickr.com: the placeholder picture).
 * In-memory users, contacts, photosets,
 * photos, comments and the people marked in photos; every call checks the key and the api_sig
 * signature, and what a call adds, later calls return. Sign-in is a plain user name and password
 * form that ends at the callback URL with a frob, which flickr.auth.getToken trades for a token.
 */
package com.nortavel.stubs;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FlickrStandIn {
    /** The application's key and shared secret, as FlickrApi holds them. */
    public static final String API_KEY = "FLICKR_API_KEY";
    public static final String SECRET = "FLICKR_SECRET";

    static final class User {
        String nsid, username, realname, email, password;
        final List<String> contacts = new ArrayList<>();
    }

    static final class Photo {
        String id, owner, title, description, media = "photo";
        long uploaded;
        final List<JSONObject> comments = new ArrayList<>();
        final List<String[]> people = new ArrayList<>(); // {nsid, added_by}
    }

    static final class Photoset {
        String id, owner, title, description, primary;
        long created, updated;
        final List<String> photos = new ArrayList<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Photo> photos = new LinkedHashMap<>();
    private final Map<String, Photoset> photosets = new LinkedHashMap<>();
    private final Map<String, String> frobs = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private long nextId = 1000;
    private long clock = 1300000000;

    public FlickrStandIn serveOn(StandInServer server) {
        server.serve("api.flickr.com", this::rest);
        server.serve("up.flickr.com", this::upload);
        server.serve("www.flickr.com", this::web);
        server.serve("farm1.staticflickr.com", StandInServer::sendPicture);
        return this;
    }

    public synchronized String addUser(String username, String realname, String email,
            String password) {
        User user = new User();
        user.nsid = (nextId++) + "@N01";
        user.username = username;
        user.realname = realname;
        user.email = email;
        user.password = password;
        users.put(user.nsid, user);
        return user.nsid;
    }

    public synchronized void addContact(String nsid, String contact) {
        users.get(nsid).contacts.add(contact);
    }

    /** An auth token for the user, as sign-in would give. */
    public synchronized String tokenFor(String nsid) {
        String token = "token-" + (nextId++);
        tokens.put(token, nsid);
        return token;
    }

    public synchronized String addPhoto(String owner, String title) {
        Photo photo = new Photo();
        photo.id = String.valueOf(nextId++);
        photo.owner = owner;
        photo.title = title;
        photo.description = "";
        photo.uploaded = clock++;
        photos.put(photo.id, photo);
        return photo.id;
    }

    public synchronized String addPhotoset(String owner, String title, String... photoIds) {
        Photoset set = new Photoset();
        set.id = String.valueOf(nextId++);
        set.owner = owner;
        set.title = title;
        set.description = "";
        set.primary = photoIds[0];
        set.created = set.updated = clock++;
        for (String id : photoIds) {
            set.photos.add(id);
        }
        photosets.put(set.id, set);
        return set.id;
    }

    public synchronized List<String> photosetPhotos(String setId) {
        return new ArrayList<>(photosets.get(setId).photos);
    }

    // ---- REST ----

    private static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void rest(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.query(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            params.putAll(StandInServer.query(
                    new String(StandInServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        }
        JSONObject reply;
        try {
            synchronized (this) {
                reply = call(params);
            }
            reply.put("stat", "ok");
        } catch (Fail f) {
            reply = new JSONObject();
            put(reply, "stat", "fail");
            put(reply, "code", f.code);
            put(reply, "message", f.getMessage());
        } catch (JSONException e) {
            throw new IOException(e);
        }
        StandInServer.send(ex, 200, "application/json", reply.toString());
    }

    /** Checks the key, the signature and the token; returns the caller's NSID or null. */
    private String check(Map<String, String> params) throws Fail {
        if (!API_KEY.equals(params.get("api_key"))) {
            throw new Fail(100, "Invalid API Key (Key not found)");
        }
        String sig = params.get("api_sig");
        // Every call needs an api_sig here, even calls that carry no auth_token. Flickr accepts
        // unsigned calls that pass only the api_key for methods that read public data.
        if (sig == null) {
            throw new Fail(97, "Missing signature");
        }
        if (!sig.equals(signature(params))) {
            throw new Fail(96, "Invalid signature");
        }
        String token = params.get("auth_token");
        if (token == null) {
            return null;
        }
        String nsid = tokens.get(token);
        if (nsid == null) {
            throw new Fail(98, "Invalid auth token");
        }
        return nsid;
    }

    static String signature(Map<String, String> params) {
        StringBuilder text = new StringBuilder(SECRET);
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("api_sig")) {
                text.append(e.getKey()).append(e.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5")
                    .digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject call(Map<String, String> p) throws Fail, JSONException {
        String caller = check(p);
        String method = String.valueOf(p.get("method"));
        JSONObject r = new JSONObject();
        switch (method) {
        case "flickr.auth.getToken": {
            String nsid = frobs.remove(p.get("frob"));
            if (nsid == null) {
                throw new Fail(108, "Invalid frob");
            }
            String token = tokenFor(nsid);
            User u = users.get(nsid);
            r.put("auth", new JSONObject().put("token", content(token))
                    .put("perms", content("delete"))
                    .put("user", new JSONObject().put("nsid", u.nsid)
                            .put("username", u.username).put("fullname", u.realname)));
            return r;
        }
        case "flickr.people.getInfo": {
            User u = user(p.get("user_id"));
            return r.put("person", new JSONObject().put("id", u.nsid).put("nsid", u.nsid)
                    .put("iconserver", "0").put("iconfarm", 0)
                    .put("username", content(u.username)).put("realname", content(u.realname))
                    .put("description", content(""))
                    .put("profileurl", content("https://www.flickr.com/people/" + u.nsid + "/")));
        }
        case "flickr.people.findByEmail":
        case "flickr.people.findByUsername": {
            User found = null;
            for (User u : users.values()) {
                if (method.endsWith("Email") ? u.email.equalsIgnoreCase(p.get("find_email"))
                        : u.username.equals(p.get("username"))) {
                    found = u;
                }
            }
            if (found == null) {
                throw new Fail(1, "User not found");
            }
            return r.put("user", new JSONObject().put("id", found.nsid).put("nsid", found.nsid)
                    .put("username", content(found.username)));
        }
        case "flickr.contacts.getList": {
            JSONArray list = new JSONArray();
            for (String nsid : users.get(signedIn(caller)).contacts) {
                User u = users.get(nsid);
                // The friend flag is always 1 and family always 0, whatever was added. Flickr sets
                // these per contact from the relationship the user chose. Code that sorts or
                // filters contacts by those flags therefore sees every contact as a friend here.
                list.put(new JSONObject().put("nsid", u.nsid).put("username", u.username)
                        .put("realname", u.realname).put("iconserver", "0").put("iconfarm", 0)
                        .put("friend", 1).put("family", 0).put("ignored", 0));
            }
            return r.put("contacts", page(list).put("contact", list));
        }
        case "flickr.photosets.getList": {
            String owner = p.containsKey("user_id") ? user(p.get("user_id")).nsid : signedIn(caller);
            JSONArray list = new JSONArray();
            for (Photoset s : photosets.values()) {
                if (s.owner.equals(owner)) {
                    JSONObject set = new JSONObject().put("id", s.id).put("owner", s.owner)
                            .put("primary", s.primary).put("photos", s.photos.size())
                            .put("videos", 0).put("title", content(s.title))
                            .put("description", content(s.description))
                            .put("date_create", String.valueOf(s.created))
                            .put("date_update", String.valueOf(s.updated));
                    if (p.containsKey("primary_photo_extras")) {
                        set.put("primary_photo_extras", extras(photos.get(s.primary),
                                p.get("primary_photo_extras"), new JSONObject()));
                    }
                    list.put(set);
                }
            }
            return r.put("photosets", page(list).put("photoset", list));
        }
        case "flickr.photosets.getPhotos": {
            Photoset s = photoset(p.get("photoset_id"));
            JSONArray list = new JSONArray();
            for (String id : s.photos) {
                Photo ph = photos.get(id);
                list.put(extras(ph, p.get("extras"), new JSONObject().put("id", ph.id)
                        .put("title", ph.title).put("isprimary", id.equals(s.primary) ? "1" : "0")));
            }
            return r.put("photoset", page(list).put("id", s.id).put("primary", s.primary)
                    .put("owner", s.owner).put("ownername", users.get(s.owner).username)
                    .put("title", s.title).put("photo", list));
        }
        case "flickr.photosets.create": {
            String owner = signedIn(caller);
            Photo primary = photo(p.get("primary_photo_id"));
            if (!primary.owner.equals(owner)) {
                throw new Fail(2, "Photo not found");
            }
            if (p.get("title") == null || p.get("title").isEmpty()) {
                throw new Fail(1, "No title specified");
            }
            Photoset s = new Photoset();
            s.id = String.valueOf(nextId++);
            s.owner = owner;
            s.title = p.get("title");
            s.description = p.getOrDefault("description", "");
            s.primary = primary.id;
            s.created = s.updated = clock++;
            s.photos.add(primary.id);
            photosets.put(s.id, s);
            return r.put("photoset", new JSONObject().put("id", s.id)
                    .put("url", "https://www.flickr.com/photos/" + owner + "/sets/" + s.id + "/"));
        }
        case "flickr.photosets.addPhoto": {
            Photoset s = ownSet(p.get("photoset_id"), caller);
            Photo ph = photo(p.get("photo_id"));
            if (s.photos.contains(ph.id)) {
                throw new Fail(3, "Photo already in set");
            }
            s.photos.add(ph.id);
            s.updated = clock++;
            return r;
        }
        case "flickr.photosets.setPrimaryPhoto": {
            Photoset s = ownSet(p.get("photoset_id"), caller);
            if (!s.photos.contains(p.get("photo_id"))) {
                throw new Fail(2, "Photo not found");
            }
            s.primary = p.get("photo_id");
            return r;
        }
        case "flickr.photosets.delete":
            photosets.remove(ownSet(p.get("photoset_id"), caller).id);
            return r;
        case "flickr.photos.delete": {
            Photo ph = photo(p.get("photo_id"));
            if (!ph.owner.equals(signedIn(caller))) {
                throw new Fail(1, "Photo not found");
            }
            photos.remove(ph.id);
            for (Photoset s : new ArrayList<>(photosets.values())) {
                s.photos.remove(ph.id);
                if (s.photos.isEmpty()) {
                    photosets.remove(s.id);
                } else if (ph.id.equals(s.primary)) {
                    s.primary = s.photos.get(0);
                }
            }
            return r;
        }
        case "flickr.photos.comments.getList": {
            Photo ph = photo(p.get("photo_id"));
            JSONObject comments = new JSONObject().put("photo_id", ph.id);
            if (!ph.comments.isEmpty()) {
                comments.put("comment", new JSONArray(ph.comments));
            }
            return r.put("comments", comments);
        }
        case "flickr.photos.comments.addComment": {
            User u = users.get(signedIn(caller));
            Photo ph = photo(p.get("photo_id"));
            String text = p.get("comment_text");
            if (text == null || text.isEmpty()) {
                throw new Fail(8, "Blank comment");
            }
            String id = ph.id + "-" + (nextId++);
            JSONObject comment = new JSONObject().put("id", id).put("author", u.nsid)
                    .put("authorname", u.username).put("datecreate", String.valueOf(clock++))
                    .put("permalink", "https://www.flickr.com/photos/" + ph.owner + "/" + ph.id
                            + "/#comment" + id)
                    .put("_content", text);
            ph.comments.add(comment);
            return r.put("comment", comment);
        }
        case "flickr.photos.people.getList": {
            Photo ph = photo(p.get("photo_id"));
            JSONArray list = new JSONArray();
            for (String[] marked : ph.people) {
                User u = users.get(marked[0]);
                list.put(new JSONObject().put("nsid", u.nsid).put("username", u.username)
                        .put("realname", u.realname).put("iconserver", "0").put("iconfarm", 0)
                        .put("added_by", marked[1]));
            }
            return r.put("people", new JSONObject().put("total", list.length())
                    .put("photo_id", ph.id).put("person", list));
        }
        case "flickr.photos.people.add": {
            String by = signedIn(caller);
            Photo ph = photo(p.get("photo_id"));
            User u = users.get(p.get("user_id"));
            if (u == null) {
                throw new Fail(1, "Person not found");
            }
            for (String[] marked : ph.people) {
                if (marked[0].equals(u.nsid)) {
                    throw new Fail(3, "User cannot be added");
                }
            }
            ph.people.add(new String[] { u.nsid, by });
            return r;
        }
        case "flickr.people.getPhotos": {
            User u = user(p.get("user_id"));
            JSONArray list = new JSONArray();
            for (Photo ph : photos.values()) {
                if (ph.owner.equals(u.nsid)) {
                    list.put(extras(ph, p.get("extras"), new JSONObject().put("id", ph.id)
                            .put("owner", ph.owner).put("title", ph.title)));
                }
            }
            return r.put("photos", page(list).put("photo", list));
        }
        case "flickr.photos.getContactsPhotos": {
            List<String> contacts = users.get(signedIn(caller)).contacts;
            JSONArray list = new JSONArray();
            List<Photo> all = new ArrayList<>(photos.values());
            // The count parameter is ignored, and at most ten photos come back, newest added
            // first. On Flickr, count chooses how many photos to return and defaults to ten, so
            // code asking for more gets only ten here.
            for (int i = all.size() - 1; i >= 0 && list.length() < 10; i--) {
                Photo ph = all.get(i);
                if (contacts.contains(ph.owner)) {
                    list.put(extras(ph, p.get("extras"), new JSONObject().put("id", ph.id)
                            .put("owner", ph.owner).put("username", users.get(ph.owner).username)
                            .put("title", ph.title)));
                }
            }
            return r.put("photos", new JSONObject().put("total", list.length()).put("photo", list));
        }
        default:
            throw new Fail(112, "Method \"" + method + "\" not found");
        }
    }

    private String signedIn(String caller) throws Fail {
        if (caller == null) {
            throw new Fail(99, "Insufficient permissions. Method requires read privileges; none granted.");
        }
        return caller;
    }

    private User user(String nsid) throws Fail {
        User u = users.get(nsid);
        if (u == null) {
            throw new Fail(1, "User not found");
        }
        return u;
    }

    private Photo photo(String id) throws Fail {
        Photo ph = id == null ? null : photos.get(id);
        if (ph == null) {
            throw new Fail(1, "Photo not found");
        }
        return ph;
    }

    private Photoset photoset(String id) throws Fail {
        Photoset s = id == null ? null : photosets.get(id);
        if (s == null) {
            throw new Fail(1, "Photoset not found");
        }
        return s;
    }

    private Photoset ownSet(String id, String caller) throws Fail {
        Photoset s = photoset(id);
        if (!s.owner.equals(signedIn(caller))) {
            throw new Fail(1, "Photoset not found");
        }
        return s;
    }

    /** Adds the requested extras of the photo to the item. */
    private JSONObject extras(Photo ph, String wanted, JSONObject item) throws JSONException {
        // Only six extras are recognised: description, date_upload, owner_name, media, url_sq and
        // url_m. Any other name in the comma list, such as tags or url_t, is silently skipped,
        // whereas Flickr returns many more extras. For example, "url_m,tags" yields only url_m.
        String list = "," + (wanted == null ? "" : wanted) + ",";
        String base = "https://farm1.staticflickr.com/1/" + ph.id + "_5ec";
        if (list.contains(",description,")) {
            item.put("description", content(ph.description));
        }
        if (list.contains(",date_upload,")) {
            item.put("dateupload", String.valueOf(ph.uploaded));
        }
        if (list.contains(",owner_name,")) {
            item.put("ownername", users.get(ph.owner).username);
        }
        if (list.contains(",media,")) {
            item.put("media", ph.media);
        }
        if (list.contains(",url_sq,")) {
            item.put("url_sq", base + "_s.jpg");
        }
        if (list.contains(",url_m,")) {
            item.put("url_m", base + ".jpg");
        }
        return item;
    }

    private static JSONObject content(String text) throws JSONException {
        return new JSONObject().put("_content", text);
    }

    /**
     * Every list comes back as one page: page 1 of 1, perpage 500, and total equal to the list
     * length. The page and per_page parameters are ignored. Flickr honours both, so paging loops
     * here end after the first request even for long lists.
     */
    private static JSONObject page(JSONArray list) throws JSONException {
        return new JSONObject().put("page", 1).put("pages", 1).put("perpage", 500)
                .put("total", list.length());
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- upload ----

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type.substring(type.indexOf("boundary=") + 9);
        Map<String, String> params = new HashMap<>();
        byte[] file = null;
        String fileName = null;
        // Each part: --boundary CRLF headers CRLF CRLF data CRLF
        byte[] all = StandInServer.readAll(ex.getRequestBody());
        String text = new String(all, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("--" + boundary);
        while (at >= 0) {
            int head = at + boundary.length() + 4;
            int data = text.indexOf("\r\n\r\n", head);
            int next = text.indexOf("\r\n--" + boundary, data);
            if (data < 0 || next < 0) {
                break;
            }
            String headers = text.substring(head, data);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                file = java.util.Arrays.copyOfRange(all, data + 4, next);
                fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            } else {
                params.put(name, new String(all, data + 4, next - data - 4, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
        String reply;
        try {
            synchronized (this) {
                String owner = signedIn(check(params));
                if (file == null || file.length == 0) {
                    throw new Fail(2, "No photo specified");
                }
                String id = addPhoto(owner, params.getOrDefault("title", fileName));
                photos.get(id).description = params.getOrDefault("description", "");
                reply = "<rsp stat=\"ok\">\n<photoid>" + id + "</photoid>\n</rsp>";
            }
        } catch (Fail f) {
            reply = "<rsp stat=\"fail\">\n\t<err code=\"" + f.code + "\" msg=\"" + f.getMessage()
                    + "\" />\n</rsp>";
        }
        StandInServer.send(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n" + reply);
    }

    // ---- web pages ----

    private void web(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/www.flickr.com".length());
        Map<String, String> form = "POST".equals(ex.getRequestMethod())
                ? StandInServer.query(new String(StandInServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8))
                : new HashMap<>();
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        String signedIn = cookie != null && cookie.startsWith("nsid=") ? cookie.substring(5) : null;
        String page;
        synchronized (this) {
            if (path.startsWith("/auth-done")) {
                page = "<p>You are signed in. Returning to the application.</p>";
            } else if (path.startsWith("/auth-")) {
                User found = null;
                for (User u : users.values()) {
                    if (u.username.equals(form.get("username"))
                            && u.password.equals(form.get("password"))) {
                        found = u;
                    }
                }
                if (found != null) {
                    // Authorised: the page ends at the application's callback URL with a frob.
                    String frob = "frob-" + (nextId++);
                    frobs.put(frob, found.nsid);
                    ex.getResponseHeaders().add("Set-Cookie", "nsid=" + found.nsid + "; Path=/");
                    ex.getResponseHeaders().add("Location", "http://"
                            + ex.getRequestHeaders().getFirst("Host")
                            + "/www.flickr.com/auth-done?frob=" + frob);
                    StandInServer.send(ex, 302, "text/html", "");
                    return;
                }
                page = (form.isEmpty() ? "" : "<p>Wrong user name or password.</p>")
                        + "<form method=\"post\"><p>Sign in to Flickr to let the application use"
                        + " your account.</p><input name=\"username\"/><input name=\"password\""
                        + " type=\"password\"/><input type=\"submit\" value=\"OK, I'll allow it\"/>"
                        + "</form>";
            } else if (path.matches("/people/[^/]+/relationship/")) {
                User u = users.get(path.split("/")[2]);
                if (u == null || signedIn == null || !users.containsKey(signedIn)) {
                    StandInServer.send(ex, 404, "text/html", "<p>Not found, or not signed in.</p>");
                    return;
                }
                List<String> contacts = users.get(signedIn).contacts;
                if (!form.isEmpty()) {
                    // Added: the page goes on to the person's own page.
                    if (!contacts.contains(u.nsid)) {
                        contacts.add(u.nsid);
                    }
                    ex.getResponseHeaders().add("Location", "http://"
                            + ex.getRequestHeaders().getFirst("Host")
                            + "/www.flickr.com/people/" + u.nsid + "/");
                    StandInServer.send(ex, 302, "text/html", "");
                    return;
                }
                page = contacts.contains(u.nsid) ? "<p>" + u.username + " is your contact.</p>"
                        : "<form method=\"post\"><input type=\"hidden\" name=\"add\" value=\"1\"/>"
                        + "<input type=\"submit\" value=\"Add " + u.username
                        + " as a contact\"/></form>";
            } else if (path.matches("/people/[^/]+/") && users.containsKey(path.split("/")[2])) {
                page = "<p>" + users.get(path.split("/")[2]).username + "'s photos.</p>";
            } else {
                StandInServer.send(ex, 404, "text/html", "<p>Not found.</p>");
                return;
            }
        }
        StandInServer.send(ex, 200, "text/html", "<html><body>" + page + "</body></html>");
    }
}
