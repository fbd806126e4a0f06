package stubserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.InflaterInputStream;

import javax.imageio.ImageIO;

import stubserver.Area;
import stubserver.Call;

/**
 * The game center of com.nd.commplatform.promot_obf and the crash collection of
 * com.nd.crashcollection, on api.example. Answers come from data/game/games.json and from what was
 * posted earlier (kept in system properties, so every class loader of a test JVM sees them).
 * <pre>
 *   GET  /promot/config?appId=..&amp;appModified=..&amp;adsModified=..  {"Code":0,"Result":{"apps":{lastModified,list},"ads":{..}}}
 *   GET  /promot/detail?appId=..&amp;id=..                           {"Code":0,"Result":{name,icon,description,..,lastModified}}; unknown id: Code 404
 *   POST /promot/action (form id, action, ..)                      counts the reports per game: {"Code":0,"Result":{"count":n}}
 *   GET  /promot/apk/&lt;identifier&gt;-&lt;versionCode&gt;.apk               the package bytes (Range: bytes=n- gives 206)
 *   GET  /promot/img/&lt;name&gt;.png                                   a solid PNG, its colour from the name
 *   PUT  /CrashCollection/collect (deflated JSON array)             stores the rows, answers [crash_time, ...]
 * </pre>
 */
public class GameArea implements Area {
    private static final String HOST = "api.example";
    private static final String BASE = "http://api.example/promot/";

    /** Reported downloads per game id. */
    @SuppressWarnings("unchecked")
    public static Map<String, Integer> downloadReports() {
        return (Map<String, Integer>) System.getProperties().computeIfAbsent("stubserver.game.reports",
                k -> new ConcurrentHashMap<String, Integer>());
    }

    /** Every crash row received, as JSON text, in order. */
    @SuppressWarnings("unchecked")
    public static List<String> crashRows() {
        return (List<String>) System.getProperties().computeIfAbsent("stubserver.crash.rows",
                k -> Collections.synchronizedList(new ArrayList<String>()));
    }

    /** The number of rows of each crash upload, in order. */
    @SuppressWarnings("unchecked")
    public static List<Integer> crashBatches() {
        return (List<Integer>) System.getProperties().computeIfAbsent("stubserver.crash.batches",
                k -> Collections.synchronizedList(new ArrayList<Integer>()));
    }

    @Override
    public boolean handle(Call call) throws IOException {
        if (!call.host.equals(HOST)) {
            return false;
        }
        if (call.path.equals("/CrashCollection/collect") && call.method.equals("PUT")) {
            collectCrashes(call);
        } else if (call.path.equals("/promot/config")) {
            config(call);
        } else if (call.path.equals("/promot/detail")) {
            detail(call);
        } else if (call.path.equals("/promot/action") && call.method.equals("POST")) {
            action(call);
        } else if (call.path.startsWith("/promot/apk/")) {
            apk(call, call.path.substring("/promot/apk/".length()));
        } else if (call.path.startsWith("/promot/img/") && call.path.endsWith(".png")) {
            image(call);
        } else {
            return false;
        }
        return true;
    }

    private static JsonObject data() throws IOException {
        return JsonParser.parseString(Files.readString(Call.dataFile("game/games.json").toPath(),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", 0);
        o.add("Result", result);
        return o.toString();
    }

    private static String fail(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        return o.toString();
    }

    private static String apkName(JsonObject app) {
        return app.get("identifier").getAsString() + "-" + app.get("versionCode").getAsInt() + ".apk";
    }

    /** A game's package: size bytes computed from its identifier, version and position. */
    public static byte[] apkBytes(String identifier, int versionCode, int size) {
        byte[] b = new byte[size];
        int seed = (identifier + "-" + versionCode).hashCode();
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (seed * 31 + i * 7 + (i >> 8));
        }
        return b;
    }

    private static void config(Call call) throws IOException {
        if (call.param("appId") == null) {
            call.json(fail(10001));
            return;
        }
        JsonObject data = data();
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            long id = app.get("id").getAsLong();
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id);
            entry.addProperty("name", app.get("name").getAsString());
            entry.addProperty("identifier", app.get("identifier").getAsString());
            entry.addProperty("versionCode", app.get("versionCode").getAsInt());
            entry.addProperty("versionName", app.get("versionName").getAsString());
            entry.addProperty("icon", BASE + "img/icon_" + id + ".png");
            entry.addProperty("downloadUrl", BASE + "apk/" + apkName(app));
            entry.addProperty("fileSize", app.get("size").getAsInt());
            entry.addProperty("updateDate", app.get("updateTime").getAsString().substring(0, 10));
            entry.addProperty("packageUri", "market://details?id=" + app.get("identifier").getAsString());
            list.add(entry);
        }
        JsonArray ads = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject ad = new JsonObject();
            ad.addProperty("imageUrl", BASE + "img/" + a.get("image").getAsString());
            ad.addProperty("targetType", a.get("targetType").getAsInt());
            ad.addProperty("targetAction", a.get("targetAction").getAsString());
            ads.add(ad);
        }
        JsonObject result = new JsonObject();
        result.add("apps", block(list));
        result.add("ads", block(ads));
        call.json(ok(result));
    }

    private static JsonObject block(JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("lastModified", md5(list.toString()));
        o.add("list", list);
        return o;
    }

    private static void detail(Call call) throws IOException {
        String id = call.param("id");
        for (JsonElement e : data().getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (app.get("id").getAsString().equals(id)) {
                JsonArray images = new JsonArray();
                for (int i = 0; i < app.get("screenshots").getAsInt(); i++) {
                    images.add(BASE + "img/shot_" + id + "_" + i + ".png");
                }
                JsonObject d = new JsonObject();
                d.addProperty("name", app.get("name").getAsString());
                d.addProperty("icon", BASE + "img/icon_" + id + ".png");
                d.addProperty("description", app.get("description").getAsString());
                d.addProperty("versionName", app.get("versionName").getAsString());
                d.addProperty("author", app.get("author").getAsString());
                d.addProperty("updateTime", app.get("updateTime").getAsString());
                d.addProperty("firmwareVersions", app.get("firmwareVersions").getAsString());
                d.add("images", images);
                d.addProperty("lastModified", md5(d.toString()));
                call.json(ok(d));
                return;
            }
        }
        call.json(fail(404));
    }

    private static void action(Call call) throws IOException {
        String id = null;
        for (String pair : call.body.split("&")) {
            if (pair.startsWith("id=")) {
                id = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8);
            }
        }
        if (id == null) {
            call.json(fail(10002));
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", downloadReports().merge(id, 1, Integer::sum));
        call.json(ok(result));
    }

    private static void apk(Call call, String name) throws IOException {
        for (JsonElement e : data().getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (name.equals(apkName(app))) {
                byte[] body = apkBytes(app.get("identifier").getAsString(), app.get("versionCode").getAsInt(),
                        app.get("size").getAsInt());
                String range = call.header("Range");
                int from = range != null && range.startsWith("bytes=")
                        ? Integer.parseInt(range.substring(6, range.indexOf('-'))) : 0;
                if (from > 0 && from < body.length) {
                    call.reply(206, "application/vnd.android.package-archive",
                            Arrays.copyOfRange(body, from, body.length));
                } else {
                    call.reply(200, "application/vnd.android.package-archive", body);
                }
                return;
            }
        }
        call.error(404, "no such package: " + name);
    }

    private static void image(Call call) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = call.path.hashCode() & 0xFFFFFF;
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        call.reply(200, "image/png", out.toByteArray());
    }

    /** The body is a JSON array deflated and sent byte for byte as ISO-8859-1 text. */
    private static void collectCrashes(Call call) throws IOException {
        JsonArray batch;
        try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(call.bytes))) {
            batch = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1))
                    .getAsJsonArray();
        } catch (IOException | RuntimeException e) {
            call.error(400, "bad crash payload: " + e);
            return;
        }
        JsonArray times = new JsonArray();
        synchronized (crashRows()) {
            for (JsonElement row : batch) {
                crashRows().add(row.toString());
                times.add(row.getAsJsonObject().get("crash_time").getAsLong());
            }
            crashBatches().add(batch.size());
        }
        call.json(times.toString());
    }
}
