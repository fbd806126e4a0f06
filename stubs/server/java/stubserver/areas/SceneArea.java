/*
 * Answers HTTP calls for the scene host by dispatching each /scene/ path to a handler, after
 * merging a POST's form body into the query parameters (upload keeps its raw bytes). Every read
 * rebuilds the scene list from the TSV rows plus the posted-scene JSON, drops deleted ids, and
 * recounts favors as seed likes plus the "photo uid" keys in the likes map. Writes go only to the
 * system-property stores, so later reads in the same JVM see them. Posted scene and comment ids
 * are the list size plus one, taken inside a lock on that list. Pages run newest first and are cut
 * by a timestamp or id cursor.
 */
package stubserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import stubserver.Area;
import stubserver.Call;

/**
 * The photo "scene" community on scene.example (com.ralrazo.scenelib.api.SceneApi). Scenes, users,
 * topics and tags come from data/scene/*.tsv; what the app posts (photos, scenes, comments, likes,
 * reports, switches, deletions) is kept in system properties, so every class loader of a test JVM
 * sees it, and every answer is computed from both. A token is "tk-&lt;uid&gt;" (from /scene/login).
 * <pre>
 *   GET  /scene/hot?citycode=&amp;sort=                 [scene] by hotscore (citycode 0: all)
 *   GET  /scene/city?citycode=&amp;ts=&amp;ft=             [scene] of the city, newest first, older than ts (s), ft per page
 *   GET  /scene/user_scenes?uid=&amp;ts=&amp;ft=          [scene] of the user, as above (30 per page)
 *   GET  /scene/topic_scenes?topic=&amp;ts=&amp;count=    {pre_timestamp,total,data:[scene]}: older than ts (s), count a page
 *   GET  /scene/topic?id=  /scene/topics           topic (id 0: the newest) / [topic with scene_num]
 *   GET  /scene/city_info?citycode=                {latest_scene_time:[{latest_time}]}
 *   GET  /scene/tags                               [{id,name,status}]
 *   GET  /scene/detail?id=                         the scene's detail (with a post's extra as weather, exif as watermark); 404 when absent or deleted
 *   POST /scene/delete (id, token)                 the creator deletes: {"id"}; else 403
 *   POST /scene/favor (id, sid, token, add)        like / unlike a photo: {"num"}
 *   POST /scene/report (id, sid, type, token)      {"id"}
 *   GET  /scene/comments?id=&amp;sid=&amp;ft=             {cnt,data:[{id,text,comment{id,user.id},user.id,create_time}]}: before comment sid
 *   POST /scene/comment (sid, reply, msg, token)   {"id"}
 *   POST /scene/comment_delete (id, token)         its author or the scene's creator removes it: {"id"}; 404 when gone, else 403
 *   POST /scene/comment_report (id, token)         a report {id, sid, type "comment", uid} is kept: {"id"}; 401, 404 when gone
 *   GET  /scene/likers?pid=&amp;ts=&amp;since=            [{id,photo_id,uid,create_time}]: before liker ts, since a page
 *   POST /scene/login (uid)                        {access_token,expires_in}
 *   GET  /scene/users?uids=1,2                     [{uid,nickname,resideprovince,residecity}] (users.tsv, signed-in accounts)
 *   GET  /scene/user?uid=                          {uid,nickname,resideprovince,residecity}; 404 when unknown
 *   GET  /scene/messages?uid=&amp;type=               comments/likes on the user's scenes by others
 *   GET  /scene/message_count?uid=&amp;type=&amp;ts=       {count,timestamp,id} of those newer than ts (all: "comment,favor,sys" times)
 *   GET|POST /scene/message_switch, comment_switch {c_msg_on,f_msg_on} / {c_comment_on}; POST name/value sets one
 *   POST /scene/upload?md5=&amp;token= (jpeg bytes)     {"id"}
 *   POST /scene/publish (pids, lon, lat, citycode, location, desc, channel, extra, exif, tags, token)  {"scene_id"}
 *   GET  /scene/photo?id=&amp;size=                     a PNG, its colour from the id
 *   GET  /UserList.ashx?act=1016&amp;uin=               a user's avatar, a PNG coloured from the uid
 *   GET  /scene/banner                             {hotBG, ads:[], top: the latest topic}
 *   GET  /scene/event?id=                          an event page (data/scene/events.tsv) for the in-app web view
 *                                                  (action code 4/9/522), its buttons calling the page's JS bridge
 *                                                  "Android": HdDownApp (the event's app), HdLogin, HdShare
 * </pre>
 */
public class SceneArea implements Area {
    private static final String HOST = "scene.example";

    @SuppressWarnings("unchecked")
    private static <T> T store(String name, java.util.function.Supplier<T> make) {
        return (T) System.getProperties().computeIfAbsent("stubserver.scene." + name, k -> make.get());
    }

    /** Posted scenes, as JSON text in the list form plus "photo" and "topic". */
    public static List<String> postedScenes() {
        return store("posted", () -> Collections.synchronizedList(new ArrayList<String>()));
    }

    /** Deleted scene ids. */
    public static Map<String, Boolean> deleted() {
        return store("deleted", () -> new ConcurrentHashMap<String, Boolean>());
    }

    /** Comments, as JSON text {id, sid, text, reply, uid, create_time}. */
    public static List<String> comments() {
        return store("comments", () -> Collections.synchronizedList(new ArrayList<String>()));
    }

    /** Removed comment ids. */
    public static Map<String, Boolean> removedComments() {
        return store("removed_comments", () -> new ConcurrentHashMap<String, Boolean>());
    }

    /** Likes: "photoId uid" -> create time (s). */
    public static Map<String, Long> likes() {
        return store("likes", () -> new ConcurrentHashMap<String, Long>());
    }

    /** Reports, as JSON text {id, sid, type, uid}. */
    public static List<String> reports() {
        return store("reports", () -> Collections.synchronizedList(new ArrayList<String>()));
    }

    /** Uploaded photos: id -> byte count. */
    public static Map<String, Integer> photos() {
        return store("photos", () -> new ConcurrentHashMap<String, Integer>());
    }

    /** Accounts signed in through /scene/login: uid -> nickname. */
    public static Map<String, String> signedIn() {
        return store("accounts", () -> new ConcurrentHashMap<String, String>());
    }

    /** Switches: "uid name" -> value. */
    public static Map<String, Integer> switches() {
        return store("switches", () -> new ConcurrentHashMap<String, Integer>());
    }

    @Override
    public boolean handle(Call call) throws IOException {
        if (call.is(HOST, "/UserList.ashx", "1016")) { // a user's avatar (AvatarLoader): a PNG coloured from the uid
            photo(call, Map.of("id", "u" + call.param("uin"), "size", "96"));
            return true;
        }
        if (!call.host.equals(HOST) || !call.path.startsWith("/scene/")) {
            return false;
        }
        Map<String, String> p = new LinkedHashMap<String, String>(call.params);
        if ("POST".equals(call.method) && !call.path.equals("/scene/upload")) {
            p.putAll(form(call.body));
        }
        String name = call.path.substring("/scene/".length());
        switch (name) {
            case "hot": hot(call, p); break;
            case "city": page(call, p, "citycode", 20); break;
            case "user_scenes": page(call, p, "uid", 30); break;
            case "topic_scenes": topicScenes(call, p); break;
            case "topic": topic(call, p); break;
            case "topics": topics(call, p); break;
            case "city_info": cityInfo(call, p); break;
            case "tags": tags(call); break;
            case "detail": detail(call, p); break;
            case "delete": delete(call, p); break;
            case "favor": favor(call, p); break;
            case "report": report(call, p); break;
            case "comments": listComments(call, p); break;
            case "comment_delete": deleteComment(call, p); break;
            case "comment_report": reportComment(call, p); break;
            case "comment": comment(call, p); break;
            case "likers": likers(call, p); break;
            case "login": login(call, p); break;
            case "users": users(call, p); break;
            case "user": user(call, p); break;
            case "messages": messages(call, p); break;
            case "message_count": messageCount(call, p); break;
            case "message_switch": switchesOf(call, p, "c_msg_on", "f_msg_on"); break;
            case "comment_switch": switchesOf(call, p, "c_comment_on"); break;
            case "upload": upload(call); break;
            case "publish": publish(call, p); break;
            case "photo": photo(call, p); break;
            case "banner": banner(call); break;
            case "event": event(call, p); break;
            default: call.error(404, "no such scene call"); break;
        }
        return true;
    }

    // ---- data ----

    private static List<JsonObject> scenes() throws IOException {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (String[] r : Call.rows("scene/scenes.tsv")) {
            JsonObject s = new JsonObject();
            s.addProperty("id", r[0]);
            s.add("cover", idObject("p-" + r[0]));
            s.add("photos", numObject(1));
            JsonObject loc = new JsonObject();
            loc.addProperty("citycode", r[2]);
            loc.addProperty("city", r[3]);
            loc.addProperty("address", r[4]);
            loc.addProperty("address_short", r[4]);
            s.add("location", loc);
            s.addProperty("views", Integer.parseInt(r[8]));
            s.addProperty("hotscore", Integer.parseInt(r[9]));
            s.add("recommend", scoreObject(Integer.parseInt(r[9])));
            s.add("creator", idObject(Long.parseLong(r[1])));
            s.addProperty("create_time", Long.parseLong(r[6]));
            s.addProperty("desc", r[5]);
            s.addProperty("weather_stat", Integer.parseInt(r[11]));
            s.addProperty("approve_stat", 2);
            s.addProperty("topic", Integer.parseInt(r[10]));
            s.addProperty("seed_likes", Integer.parseInt(r[7]));
            all.add(s);
        }
        for (String text : new ArrayList<String>(postedScenes())) {
            all.add(JsonParser.parseString(text).getAsJsonObject());
        }
        List<JsonObject> live = new ArrayList<JsonObject>();
        for (JsonObject s : all) {
            if (!deleted().containsKey(s.get("id").getAsString())) {
                s.add("favors", numObject(likeCount(s)));
                s.add("see", numObject(s.get("views").getAsInt()));
                live.add(s);
            }
        }
        return live;
    }

    private static JsonObject find(String id) throws IOException {
        for (JsonObject s : scenes()) {
            if (s.get("id").getAsString().equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** The comment of that id that still stands, or null. */
    private static JsonObject findComment(String id) {
        for (JsonObject c : commentsOf(null)) {
            if (c.get("id").getAsString().equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static String photoOf(JsonObject s) {
        return s.getAsJsonObject("cover").get("id").getAsString();
    }

    private static int likeCount(JsonObject s) {
        String photo = photoOf(s);
        int n = s.get("seed_likes").getAsInt();
        for (String key : likes().keySet()) {
            if (key.startsWith(photo + " ")) {
                n++;
            }
        }
        return n;
    }

    private static long creator(JsonObject s) {
        return s.getAsJsonObject("creator").get("id").getAsLong();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The uid of a token "tk-<uid>", or -1. */
    private static long uidOf(String token) {
        if (token == null || !token.startsWith("tk-")) {
            return -1;
        }
        try {
            return Long.parseLong(token.substring(3));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long num(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- lists ----

    private void hot(Call call, Map<String, String> p) throws IOException {
        long city = num(p, "citycode");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject s : scenes()) {
            if (city == 0 || s.getAsJsonObject("location").get("citycode").getAsLong() == city) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject s) -> -(s.get("hotscore").getAsInt() + likeCount(s))));
        call.json(array(list).toString());
    }

    /** Newest first, older than ts when ts > 0, at most ft (or size) per page. */
    private void page(Call call, Map<String, String> p, String key, int size) throws IOException {
        String want = p.get(key);
        long ts = num(p, "ts");
        int count = (int) num(p, "ft");
        if (count <= 0) {
            count = size;
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject s : scenes()) {
            String have = key.equals("uid") ? String.valueOf(creator(s))
                    : s.getAsJsonObject("location").get("citycode").getAsString();
            if (have.equals(want) && (ts <= 0 || s.get("create_time").getAsLong() < ts)) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject s) -> -s.get("create_time").getAsLong()));
        call.json(array(list.subList(0, Math.min(count, list.size()))).toString());
    }

    /** The topic's scenes older than ts when ts &gt; 0, newest first, count a page; pre_timestamp is the next cursor. */
    private void topicScenes(Call call, Map<String, String> p) throws IOException {
        long topic = num(p, "topic");
        long ts = num(p, "ts");
        int total = 0;
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject s : scenes()) {
            if (s.get("topic").getAsLong() == topic) {
                total++;
                if (ts <= 0 || s.get("create_time").getAsLong() < ts) {
                    list.add(s);
                }
            }
        }
        list.sort(Comparator.comparingLong((JsonObject s) -> -s.get("create_time").getAsLong()));
        list = list.subList(0, Math.min(num(p, "count") > 0 ? (int) num(p, "count") : 20, list.size()));
        JsonObject o = new JsonObject();
        o.addProperty("pre_timestamp", list.isEmpty() ? 0 : list.get(list.size() - 1).get("create_time").getAsLong());
        o.addProperty("total", total);
        o.add("data", array(list));
        call.json(o.toString());
    }

    private static List<JsonObject> topicList() throws IOException {
        List<JsonObject> topics = new ArrayList<JsonObject>();
        List<JsonObject> all = scenes();
        for (String[] r : Call.rows("scene/topics.tsv")) {
            JsonObject t = new JsonObject();
            t.addProperty("id", Integer.parseInt(r[0]));
            t.addProperty("title", r[1]);
            t.addProperty("desc", r[2]);
            t.addProperty("detail_desc", r[3]);
            t.addProperty("create_time", Long.parseLong(r[4]));
            t.addProperty("end_time", Long.parseLong(r[5]));
            t.addProperty("cover", r[6]);
            t.addProperty("status", Integer.parseInt(r[7]));
            t.addProperty("width", 640);
            t.addProperty("height", 320);
            t.addProperty("dis_upload_stat", 0);
            int n = 0;
            for (JsonObject s : all) {
                if (s.get("topic").getAsInt() == Integer.parseInt(r[0])) {
                    n++;
                }
            }
            t.addProperty("topic_num", n);
            t.addProperty("scene_num", n);
            topics.add(t);
        }
        return topics;
    }

    /** Newest first. */
    private static List<JsonObject> topicsNewestFirst() throws IOException {
        List<JsonObject> topics = topicList();
        topics.sort(Comparator.comparingLong((JsonObject t) -> -t.get("create_time").getAsLong()));
        return topics;
    }

    /** The topic of that id; id 0 is the current topic, the newest (the Scene tab's banner asks for it). */
    private void topic(Call call, Map<String, String> p) throws IOException {
        for (JsonObject t : topicsNewestFirst()) {
            if (num(p, "id") == 0 || t.get("id").getAsLong() == num(p, "id")) {
                call.json(t.toString());
                return;
            }
        }
        call.error(404, "no such topic");
    }

    /** Newest first; a next page sends the last topic's create_time (the app's "uid") and gets the older ones. */
    private void topics(Call call, Map<String, String> p) throws IOException {
        List<JsonObject> page = new ArrayList<JsonObject>();
        for (JsonObject t : topicsNewestFirst()) {
            if (num(p, "uid") == 0 || t.get("create_time").getAsLong() < num(p, "uid")) {
                page.add(t);
            }
        }
        call.json(array(page).toString());
    }

    private void cityInfo(Call call, Map<String, String> p) throws IOException {
        long latest = 0;
        for (JsonObject s : scenes()) {
            if (s.getAsJsonObject("location").get("citycode").getAsString().equals(p.get("citycode"))) {
                latest = Math.max(latest, s.get("create_time").getAsLong());
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("latest_time", latest);
        JsonArray a = new JsonArray();
        a.add(t);
        JsonObject o = new JsonObject();
        o.add("latest_scene_time", a);
        call.json(o.toString());
    }

    private void tags(Call call) throws IOException {
        JsonArray a = new JsonArray();
        for (String[] r : Call.rows("scene/tags.tsv")) {
            JsonObject t = new JsonObject();
            t.addProperty("id", Integer.parseInt(r[0]));
            t.addProperty("name", r[1]);
            t.addProperty("status", Integer.parseInt(r[2]));
            a.add(t);
        }
        call.json(a.toString());
    }

    // ---- a scene ----

    private void detail(Call call, Map<String, String> p) throws IOException {
        JsonObject s = find(p.get("id"));
        if (s == null) {
            call.error(404, "{\"msg\":\"scene deleted\"}");
            return;
        }
        long me = uidOf(p.get("token"));
        String photo = photoOf(s);
        JsonObject ph = new JsonObject();
        ph.addProperty("id", photo);
        JsonObject favors = numObject(likeCount(s));
        favors.addProperty("mine", likes().containsKey(photo + " " + me) ? 1 : 0);
        ph.add("favors", favors);
        ph.add("see", numObject(s.get("views").getAsInt()));
        JsonArray data = new JsonArray();
        data.add(ph);
        JsonObject photos = numObject(1);
        photos.add("data", data);
        JsonObject d = new JsonObject();
        d.addProperty("id", s.get("id").getAsString());
        d.add("photos", photos);
        JsonObject loc = s.getAsJsonObject("location").deepCopy();
        loc.addProperty("type", "gps");
        loc.addProperty("longitude", s.has("lon") ? s.get("lon").getAsDouble() : 116.39);
        loc.addProperty("latitude", s.has("lat") ? s.get("lat").getAsDouble() : 39.91);
        d.add("location", loc);
        d.addProperty("desc", s.get("desc").getAsString());
        d.add("favors", numObject(likeCount(s)));
        d.add("creator", idObject(creator(s)));
        d.addProperty("create_time", s.get("create_time").getAsLong());
        d.addProperty("weather_stat", s.get("weather_stat").getAsInt());
        for (String key : new String[] {"weather", "watermark"}) {
            if (s.has(key)) {
                d.add(key, s.get(key));
            }
        }
        for (JsonObject t : topicList()) {
            if (t.get("id").getAsInt() == s.get("topic").getAsInt()) {
                d.add("topic_info", t);
            }
        }
        call.json(d.toString());
    }

    private void delete(Call call, Map<String, String> p) throws IOException {
        JsonObject s = find(p.get("id"));
        if (s == null) {
            call.error(404, "{\"msg\":\"scene deleted\"}");
        } else if (creator(s) != uidOf(p.get("token"))) {
            call.error(403, "{\"msg\":\"not yours\"}");
        } else {
            deleted().put(p.get("id"), Boolean.TRUE);
            call.json("{\"id\":\"" + p.get("id") + "\"}");
        }
    }

    private void favor(Call call, Map<String, String> p) throws IOException {
        long me = uidOf(p.get("token"));
        JsonObject s = find(p.get("sid"));
        if (me < 0 || s == null) {
            call.error(me < 0 ? 401 : 404, "{\"msg\":\"cannot like\"}");
            return;
        }
        String key = p.get("id") + " " + me;
        if (num(p, "add") == 1) {
            likes().put(key, now());
        } else {
            likes().remove(key);
        }
        call.json("{\"num\":" + likeCount(find(p.get("sid"))) + "}");
    }

    private void report(Call call, Map<String, String> p) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("id", p.get("id"));
        r.addProperty("sid", p.get("sid"));
        r.addProperty("type", p.get("type"));
        r.addProperty("uid", uidOf(p.get("token")));
        reports().add(r.toString());
        call.json("{\"id\":" + reports().size() + "}");
    }

    private static List<JsonObject> commentsOf(String sceneId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (String text : new ArrayList<String>(comments())) {
            JsonObject c = JsonParser.parseString(text).getAsJsonObject();
            if ((sceneId == null || c.get("sid").getAsString().equals(sceneId))
                    && !removedComments().containsKey(c.get("id").getAsString())) {
                list.add(c);
            }
        }
        return list;
    }

    /** Newest first; a next page (sid: the last comment id shown) holds the older ones, ft a page. */
    private void listComments(Call call, Map<String, String> p) throws IOException {
        List<JsonObject> list = commentsOf(p.get("id"));
        Collections.reverse(list);
        long before = num(p, "sid");
        long page = num(p, "ft");
        JsonArray data = new JsonArray();
        for (JsonObject c : list) {
            if ((before > 0 && c.get("id").getAsLong() >= before) || (page > 0 && data.size() >= page)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", c.get("id").getAsInt());
            o.addProperty("text", c.get("text").getAsString());
            o.add("user", idObject(c.get("uid").getAsLong()));
            o.addProperty("create_time", c.get("create_time").getAsLong());
            if (c.has("reply_uid")) {
                JsonObject r = idObject(c.get("reply").getAsLong());
                r.add("user", idObject(c.get("reply_uid").getAsLong()));
                o.add("comment", r);
            }
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("cnt", list.size());
        o.add("data", data);
        call.json(o.toString());
    }

    /** The comment's author or its scene's creator removes it: {"id"}; 404 when gone, else 403. */
    private void deleteComment(Call call, Map<String, String> p) throws IOException {
        JsonObject c = findComment(p.get("id"));
        if (c == null) {
            call.error(404, "{\"msg\":\"comment deleted\"}");
            return;
        }
        long me = uidOf(p.get("token"));
        JsonObject s = find(c.get("sid").getAsString());
        if (c.get("uid").getAsLong() != me && (s == null || creator(s) != me)) {
            call.error(403, "{\"msg\":\"not yours\"}");
            return;
        }
        removedComments().put(p.get("id"), Boolean.TRUE);
        call.json("{\"id\":" + p.get("id") + "}");
    }

    /** A signed-in user reports a comment: kept among the reports, {"id"} of the report; 404 when it is gone. */
    private void reportComment(Call call, Map<String, String> p) throws IOException {
        long me = uidOf(p.get("token"));
        JsonObject c = findComment(p.get("id"));
        if (me < 0 || c == null) {
            call.error(me < 0 ? 401 : 404, "{\"msg\":\"cannot report\"}");
            return;
        }
        Map<String, String> asReport = new LinkedHashMap<String, String>(p);
        asReport.put("sid", c.get("sid").getAsString());
        asReport.put("type", "comment");
        report(call, asReport);
    }

    private void comment(Call call, Map<String, String> p) throws IOException {
        long me = uidOf(p.get("token"));
        if (me < 0 || find(p.get("sid")) == null) {
            call.error(me < 0 ? 401 : 404, "{\"msg\":\"cannot comment\"}");
            return;
        }
        JsonObject c = new JsonObject();
        int id;
        synchronized (comments()) {
            id = comments().size() + 1;
            c.addProperty("id", id);
            c.addProperty("sid", p.get("sid"));
            c.addProperty("text", p.get("msg") == null ? "" : p.get("msg"));
            c.addProperty("uid", me);
            c.addProperty("create_time", now());
            for (JsonObject old : commentsOf(p.get("sid"))) {
                if (String.valueOf(old.get("id").getAsInt()).equals(p.get("reply"))) {
                    c.addProperty("reply", old.get("id").getAsInt());
                    c.addProperty("reply_uid", old.get("uid").getAsLong());
                }
            }
            comments().add(c.toString());
        }
        call.json("{\"id\":" + id + "}");
    }

    /** Newest first, numbered from the first like on; a next page (ts: the last id shown) holds the older ones, since a page. */
    private void likers(Call call, Map<String, String> p) throws IOException {
        List<Map.Entry<String, Long>> list = new ArrayList<Map.Entry<String, Long>>();
        for (Map.Entry<String, Long> e : likes().entrySet()) {
            if (e.getKey().split(" ")[0].equals(p.get("pid"))) {
                list.add(e);
            }
        }
        list.sort(Comparator.comparingLong((Map.Entry<String, Long> e) -> e.getValue())
                .thenComparing(Map.Entry::getKey));
        JsonArray a = new JsonArray();
        for (int id = list.size(); id > 0 && (num(p, "since") <= 0 || a.size() < num(p, "since")); id--) {
            if (num(p, "ts") > 0 && id >= num(p, "ts")) {
                continue;
            }
            String[] k = list.get(id - 1).getKey().split(" ");
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("photo_id", k[0]);
            o.addProperty("uid", Long.parseLong(k[1]));
            o.addProperty("create_time", list.get(id - 1).getValue());
            a.add(o);
        }
        call.json(a.toString());
    }

    // ---- users, messages, switches ----

    private void login(Call call, Map<String, String> p) throws IOException {
        long uid = num(p, "uid");
        if (uid <= 0) {
            call.error(400, "{\"msg\":\"no uid\"}");
            return;
        }
        String u = String.valueOf(uid);
        signedIn().put(u, "91用户" + u.substring(Math.max(0, u.length() - 4)));
        call.json("{\"access_token\":\"tk-" + uid + "\",\"expires_in\":86400}");
    }

    /**
     * A user of users.tsv, else an account that signed in here (/scene/login) under the name the
     * account stand-in gives it (SdkCore: 91用户 and the uid's last four digits); null when unknown.
     */
    private static JsonObject userOf(String uid) throws IOException {
        String[] found = signedIn().containsKey(uid) ? new String[] {uid, signedIn().get(uid), "", ""} : null;
        for (String[] r : Call.rows("scene/users.tsv")) {
            found = r[0].equals(uid) ? r : found;
        }
        if (found == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("uid", Long.parseLong(found[0]));
        o.addProperty("nickname", found[1]);
        o.addProperty("resideprovince", found[2]);
        o.addProperty("residecity", found[3]);
        return o;
    }

    private void users(Call call, Map<String, String> p) throws IOException {
        JsonArray a = new JsonArray();
        String uids = p.get("uids") == null ? "" : p.get("uids");
        for (String uid : uids.split(",")) {
            JsonObject o = userOf(uid.trim());
            if (o != null) {
                a.add(o);
            }
        }
        call.json(a.toString());
    }

    private static String js(String text) {
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    private void event(Call call, Map<String, String> p) throws IOException {
        for (String[] r : Call.rows("scene/events.tsv")) {
            if (r[0].equals(p.get("id"))) {
                String self = "http://" + HOST + "/scene/event?id=" + r[0];
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + r[1] + "</title></head><body>"
                        + "<h1>" + r[1] + "</h1><p>" + r[2] + "</p>"
                        + "<button onclick=\"Android.HdDownApp(" + js(r[3]) + "," + js(r[4]) + ","
                        + js("http://" + HOST + "/scene/photo?id=" + r[4] + "&size=1") + ",''," 
                        + js("http://down.vendor.example/download/apps/" + r[5] + ".apk") + ")\">下载" + r[3] + "</button>"
                        + "<button onclick=\"Android.HdLogin()\">登录</button>"
                        + "<button onclick=\"Android.HdShare(0," + js(r[1]) + "," + js(r[2]) + "," + js(self) + ",'')\">分享</button>"
                        + "</body></html>";
                call.reply(200, "text/html; charset=utf-8", html);
                return;
            }
        }
        call.error(404, "no such event");
    }

    private void user(Call call, Map<String, String> p) throws IOException {
        JsonObject o = userOf(String.valueOf(p.get("uid")));
        if (o != null) {
            call.json(o.toString());
            return;
        }
        call.error(404, "{\"msg\":\"no such user\"}");
    }

    /** Comments and likes by others on the user's scenes, newest first, as message rows. */
    private static List<JsonObject> messagesOf(long uid, String type) throws IOException {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject s : scenes()) {
            if (creator(s) != uid) {
                continue;
            }
            String photo = photoOf(s);
            if (type == null || type.equals("all") || type.equals("comment")) {
                for (JsonObject c : commentsOf(s.get("id").getAsString())) {
                    if (c.get("uid").getAsLong() != uid) {
                        list.add(message(c.get("id").getAsLong(), photo, c.get("text").getAsString(),
                                c.get("uid").getAsLong(), uid, c.get("create_time").getAsLong(), s, c.get("id").getAsLong()));
                    }
                }
            }
            if (type == null || type.equals("all") || type.equals("favor")) {
                for (Map.Entry<String, Long> e : likes().entrySet()) {
                    String[] k = e.getKey().split(" ");
                    if (k[0].equals(photo) && Long.parseLong(k[1]) != uid) {
                        list.add(message(100000L + e.getValue() % 100000L, photo, "", Long.parseLong(k[1]), uid,
                                e.getValue(), s, 0));
                    }
                }
            }
        }
        list.sort(Comparator.comparingLong((JsonObject m) -> -m.get("event_time").getAsLong()));
        return list;
    }

    private static JsonObject message(long id, String photo, String body, long actor, long receiver, long time,
            JsonObject scene, long commentId) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("photo_id", photo);
        m.addProperty("body", body);
        m.addProperty("actor", actor);
        m.addProperty("receiver", receiver);
        m.addProperty("event_time", time);
        m.addProperty("scene_id", scene.get("id").getAsString());
        m.addProperty("comment_id", commentId);
        m.addProperty("reply", "");
        return m;
    }

    private void messages(Call call, Map<String, String> p) throws IOException {
        List<JsonObject> list = messagesOf(num(p, "uid"), p.get("type"));
        int count = (int) num(p, "count");
        call.json(array(count > 0 ? list.subList(0, Math.min(count, list.size())) : list).toString());
    }

    private void messageCount(Call call, Map<String, String> p) throws IOException {
        String[] before = (p.get("ts") == null ? "0" : p.get("ts")).split(",");
        String type = p.get("type") == null ? "all" : p.get("type");
        String[] kinds = type.equals("all") ? new String[] {"comment", "favor"} : new String[] {type};
        int n = 0;
        long last = 0;
        long latest = 0;
        for (int i = 0; i < kinds.length; i++) {
            long ts = i < before.length ? num(Collections.singletonMap("t", before[i].trim()), "t") : 0;
            latest = Math.max(latest, ts);
            for (JsonObject m : messagesOf(num(p, "uid"), kinds[i])) {
                if (m.get("event_time").getAsLong() > ts) {
                    n++;
                    last = Math.max(last, m.get("id").getAsLong());
                    latest = Math.max(latest, m.get("event_time").getAsLong());
                }
            }
        }
        call.json("{\"count\":" + n + ",\"timestamp\":" + latest + ",\"id\":" + last + "}");
    }

    private void switchesOf(Call call, Map<String, String> p, String... names) throws IOException {
        long uid = p.containsKey("token") && uidOf(p.get("token")) >= 0 ? uidOf(p.get("token")) : num(p, "uid");
        if ("POST".equals(call.method)) {
            String name = p.get("name");
            String key = name == null ? names[0] : ("comment".equals(name) ? "c_msg_on" : "favor".equals(name) ? "f_msg_on" : "c_comment_on");
            switches().put(uid + " " + key, (int) num(p, "value"));
        }
        JsonObject o = new JsonObject();
        for (String n : names) {
            Integer v = switches().get(uid + " " + n);
            o.addProperty(n, v == null ? 1 : v);
        }
        call.json(o.toString());
    }

    // ---- posting ----

    private void upload(Call call) throws IOException {
        if (uidOf(call.param("token")) < 0 || call.bytes.length == 0) {
            call.error(uidOf(call.param("token")) < 0 ? 401 : 400, "{\"msg\":\"cannot upload\"}");
            return;
        }
        String id = "u-" + hex(call.bytes).substring(0, 16);
        photos().put(id, call.bytes.length);
        call.json("{\"id\":\"" + id + "\"}");
    }

    private void publish(Call call, Map<String, String> p) throws IOException {
        long me = uidOf(p.get("token"));
        String pids = p.get("pids") == null ? "[]" : p.get("pids");
        JsonArray ids = JsonParser.parseString(pids).getAsJsonArray();
        if (me < 0 || ids.size() == 0 || !photos().containsKey(ids.get(0).getAsString())) {
            call.error(me < 0 ? 401 : 400, "{\"msg\":\"cannot publish\"}");
            return;
        }
        String id;
        synchronized (postedScenes()) {
            id = "n" + (postedScenes().size() + 1);
            JsonObject s = new JsonObject();
            s.addProperty("id", id);
            s.add("cover", idObject(ids.get(0).getAsString()));
            s.add("photos", numObject(ids.size()));
            JsonObject loc = new JsonObject();
            loc.addProperty("citycode", p.get("citycode") == null ? "" : p.get("citycode"));
            String place = p.get("location") == null ? "" : p.get("location");
            loc.addProperty("city", place);
            loc.addProperty("address", place);
            loc.addProperty("address_short", place);
            s.add("location", loc);
            s.addProperty("views", 0);
            s.addProperty("hotscore", 0);
            s.add("recommend", scoreObject(0));
            s.add("creator", idObject(me));
            s.addProperty("create_time", now());
            s.addProperty("desc", p.get("desc") == null ? "" : p.get("desc"));
            s.addProperty("weather_stat", 0);
            s.addProperty("approve_stat", 2);
            s.addProperty("topic", (int) num(p, "channel"));
            s.addProperty("tags", p.get("tags") == null ? "[]" : p.get("tags"));
            s.addProperty("seed_likes", 0);
            s.addProperty("lon", num(p, "lon"));
            s.addProperty("lat", num(p, "lat"));
            for (String[] k : new String[][] {{"extra", "weather"}, {"exif", "watermark"}}) {
                if (p.get(k[0]) != null) {
                    s.add(k[1], JsonParser.parseString(p.get(k[0])));
                }
            }
            postedScenes().add(s.toString());
        }
        call.json("{\"scene_id\":\"" + id + "\"}");
    }

    private void photo(Call call, Map<String, String> p) throws IOException {
        String id = p.get("id") == null ? "" : p.get("id");
        int size = (int) Math.max(8, Math.min(num(p, "size"), 400));
        byte[] h = hexBytes(id);
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(64 + (h[0] & 0x7f), 64 + (h[1] & 0x7f), 64 + (h[2] & 0x7f)).getRGB();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        call.reply(200, "image/png", out.toByteArray());
    }

    private void banner(Call call) throws IOException {
        List<JsonObject> topics = topicsNewestFirst();
        JsonObject o = new JsonObject();
        o.addProperty("hotBG", "http://scene.example/scene/photo?id=hot&size=200");
        o.add("ads", new JsonArray());
        if (!topics.isEmpty()) {
            o.add("top", topics.get(0));
        }
        call.json(o.toString());
    }

    // ---- helpers ----

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    private static JsonObject idObject(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private static JsonObject idObject(long id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private static JsonObject numObject(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("num", n);
        return o;
    }

    private static JsonObject scoreObject(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("score", n);
        return o;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (body == null || body.isEmpty()) {
            return m;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] hexBytes(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new byte[] { 0, 0, 0 };
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : hexBytes(new String(bytes, StandardCharsets.ISO_8859_1))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
