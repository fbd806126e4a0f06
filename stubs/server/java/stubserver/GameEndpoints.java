// Stand-in server endpoints of the game center (com.nd.commplatform.promot_obf) and of the crash
// collection (com.nd.crashcollection). Answers are computed from data/games.json and from what was
// posted earlier.
//   GET  /promot/config?appId=..&appModified=..&adsModified=..  game list and banner ads
//   GET  /promot/detail?appId=..&id=..                          one game's detail
//   POST /promot/action (form: id, action, ...)                  counts reported downloads per game
//   GET  /promot/apk/<identifier>-<versionCode>.apk              the game's package (Range supported)
//   GET  /promot/img/<name>.png                                  a solid image, colour from the name
//   POST /CrashCollection/collect (deflated JSON array)          stores the crash rows, answers their crash_time list
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.InflaterInputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameEndpoints {
    private static final String BASE = "http://api.example/promot/";
    private final Path dataFile;
    /** Reported downloads per game id. */
    public final Map<Long, Integer> downloadReports = new ConcurrentHashMap<>();
    /** Crash rows received, in order. */
    public final List<JSONObject> crashRows = new ArrayList<>();
    /** Rows per crash upload request, in order. */
    public final List<Integer> crashBatches = new ArrayList<>();

    private GameEndpoints(Path dataDir) {
        dataFile = dataDir.resolve("games.json");
    }

    public static GameEndpoints register(HttpServer server, Path dataDir) {
        GameEndpoints g = new GameEndpoints(dataDir);
        server.createContext("/promot/", ex -> {
            try {
                g.handlePromot(ex);
            } catch (JSONException | RuntimeException e) {
                e.printStackTrace();
                throw new IOException(e);
            }
        });
        server.createContext("/CrashCollection/collect", ex -> {
            try {
                g.handleCrash(ex);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        return g;
    }

    private JSONObject data() throws IOException, JSONException {
        return new JSONObject(Files.readString(dataFile, StandardCharsets.UTF_8));
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendJson(HttpExchange ex, Object json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject ok(Object result) throws JSONException {
        return new JSONObject().put("Code", 0).put("Result", result);
    }

    /** The package of a game: size bytes, each computed from the identifier and the position. */
    public static byte[] apk(String identifier, int versionCode, int size) {
        byte[] b = new byte[size];
        int seed = (identifier + "-" + versionCode).hashCode();
        for (int i = 0; i < size; i++) b[i] = (byte) (seed * 31 + i * 7 + (i >> 8));
        return b;
    }

    private static JSONObject entry(JSONObject app) throws JSONException {
        String apkName = app.getString("identifier") + "-" + app.getInt("versionCode") + ".apk";
        return new JSONObject()
                .put("id", app.getLong("id"))
                .put("name", app.getString("name"))
                .put("identifier", app.getString("identifier"))
                .put("versionCode", app.getInt("versionCode"))
                .put("versionName", app.getString("versionName"))
                .put("icon", BASE + "img/icon_" + app.getLong("id") + ".png")
                .put("downloadUrl", BASE + "apk/" + apkName)
                .put("fileSize", app.getInt("size"))
                .put("updateDate", app.getString("updateTime").substring(0, 10))
                .put("packageUri", "market://details?id=" + app.getString("identifier"));
    }

    private static JSONObject detail(JSONObject app) throws JSONException {
        JSONArray images = new JSONArray();
        for (int i = 0; i < app.getInt("screenshots"); i++) {
            images.put(BASE + "img/shot_" + app.getLong("id") + "_" + i + ".png");
        }
        JSONObject d = new JSONObject()
                .put("name", app.getString("name"))
                .put("icon", BASE + "img/icon_" + app.getLong("id") + ".png")
                .put("description", app.getString("description"))
                .put("versionName", app.getString("versionName"))
                .put("author", app.getString("author"))
                .put("updateTime", app.getString("updateTime"))
                .put("firmwareVersions", app.getString("firmwareVersions"))
                .put("images", images);
        return d.put("lastModified", md5(d.toString()));
    }

    private void handlePromot(HttpExchange ex) throws IOException, JSONException {
        String path = ex.getRequestURI().getPath().substring("/promot/".length());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JSONObject data = data();
        JSONArray apps = data.getJSONArray("apps");
        if (path.equals("config")) {
            if (!q.containsKey("appId")) {
                sendJson(ex, new JSONObject().put("Code", 10001));
                return;
            }
            JSONArray list = new JSONArray();
            for (int i = 0; i < apps.length(); i++) list.put(entry(apps.getJSONObject(i)));
            JSONArray ads = new JSONArray();
            JSONArray adData = data.getJSONArray("ads");
            for (int i = 0; i < adData.length(); i++) {
                JSONObject a = adData.getJSONObject(i);
                ads.put(new JSONObject().put("imageUrl", BASE + "img/" + a.getString("image"))
                        .put("targetType", a.getInt("targetType")).put("targetAction", a.getString("targetAction")));
            }
            JSONObject appBlock = new JSONObject().put("lastModified", md5(list.toString())).put("list", list);
            JSONObject adsBlock = new JSONObject().put("lastModified", md5(ads.toString())).put("list", ads);
            sendJson(ex, ok(new JSONObject().put("apps", appBlock).put("ads", adsBlock)));
        } else if (path.equals("detail")) {
            long id = Long.parseLong(q.getOrDefault("id", "0"));
            for (int i = 0; i < apps.length(); i++) {
                if (apps.getJSONObject(i).getLong("id") == id) {
                    sendJson(ex, ok(detail(apps.getJSONObject(i))));
                    return;
                }
            }
            sendJson(ex, new JSONObject().put("Code", 404));
        } else if (path.equals("action") && "POST".equals(ex.getRequestMethod())) {
            Map<String, String> form = query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            long id = Long.parseLong(form.getOrDefault("id", "0"));
            int count = downloadReports.merge(id, 1, Integer::sum);
            sendJson(ex, ok(new JSONObject().put("count", count)));
        } else if (path.startsWith("apk/")) {
            String name = path.substring(4);
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                if (name.equals(app.getString("identifier") + "-" + app.getInt("versionCode") + ".apk")) {
                    sendApk(ex, apk(app.getString("identifier"), app.getInt("versionCode"), app.getInt("size")));
                    return;
                }
            }
            send(ex, 404, "text/plain", new byte[0]);
        } else if (path.startsWith("img/") && path.endsWith(".png")) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = path.hashCode() & 0xFFFFFF;
            for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static void sendApk(HttpExchange ex, byte[] body) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        }
        if (from > 0 && from < body.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            byte[] part = java.util.Arrays.copyOfRange(body, from, body.length);
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(206, part.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(part);
            }
        } else {
            send(ex, 200, "application/vnd.android.package-archive", body);
        }
    }

    /** The body is a JSON array deflated and sent byte for byte as ISO-8859-1 text. */
    private void handleCrash(HttpExchange ex) throws IOException, JSONException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        JSONArray batch;
        try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(raw))) {
            batch = new JSONArray(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
        } catch (Exception e) {
            send(ex, 400, "text/plain", ("bad payload: " + e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONArray times = new JSONArray();
        synchronized (crashRows) {
            for (int i = 0; i < batch.length(); i++) {
                JSONObject row = batch.getJSONObject(i);
                crashRows.add(row);
                times.put(row.getLong("crash_time"));
            }
            crashBatches.add(batch.length());
        }
        sendJson(ex, times);
    }
}
