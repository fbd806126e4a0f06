/*
 * The constructor turns the category, author and app rows into themes numbered upward from 1001 in
 * category order, giving each theme the next author in turn. handle dispatches on the last path
 * segment to JSON builders, to the package download, or to the pictures. The size in a theme's
 * details comes from building its whole package again. Every picture is one colour taken from its
 * name's hash, with the top quarter XORed by 0x202020, so the same name always gives the same
 * image.
 */
package stubserver.theme;

import com.sun.net.httpserver.HttpExchange;

import stubserver.Call;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The theme shop's endpoints (theme.example/theme/...): theme lists by category and page,
 * categories, theme details, recommended apps, pictures, and the theme packages (.apt zip files built
 * from the theme's data, byte for byte the same on every run, sent resumably with Range). Data:
 * data/theme/themes.tsv.
 */
public class ThemeShop {

    static final String BASE = "http://theme.example/theme/";
    /** Theme packages are sent in blocks of this size with a short pause between, as a slow link would. */
    static final int BLOCK = 2048;
    static final int BLOCK_PAUSE_MS = 50;

    static class Theme {
        String id, name, author;
        int category;
    }

    final List<String[]> categories = new ArrayList<>();
    final List<Theme> themes = new ArrayList<>();
    final List<String[]> apps = new ArrayList<>();

    public ThemeShop(List<String[]> rows) {
        List<String> authors = new ArrayList<>();
        List<String[]> cats = new ArrayList<>();
        for (String[] row : rows) {
            if (row[0].equals("category")) {
                cats.add(new String[] { row[1], row[2], row[3] });
            } else if (row[0].equals("author")) {
                authors.add(row[1]);
            } else if (row[0].equals("app")) {
                apps.add(new String[] { row[1], row[2] });
            }
        }
        int id = 1001;
        for (String[] c : cats) {
            categories.add(new String[] { c[0], c[1] });
            for (String name : c[2].split(",")) {
                Theme t = new Theme();
                t.id = String.valueOf(id++);
                t.name = name;
                t.category = Integer.parseInt(c[0]);
                t.author = authors.get(themes.size() % authors.size());
                themes.add(t);
            }
        }
    }

    public void handle(Call call) throws IOException {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        if (name.equals("list.ashx")) {
            call.json(list(call));
        } else if (name.equals("categories.ashx")) {
            call.json(categoriesJson());
        } else if (name.equals("data.ashx")) {
            call.json(data(call.param("id")));
        } else if (name.equals("apps.ashx")) {
            call.json(appsJson(call.param("id")));
        } else if (name.equals("down.ashx")) {
            Theme t = find(call.param("id"));
            if (t == null) {
                call.error(404, "no such theme");
            } else {
                sendFile(call.exchange(), pack(t));
            }
        } else if (call.path.startsWith("/theme/img/") && name.endsWith(".png")) {
            call.reply(200, "image/png", png(name));
        } else {
            call.error(404, "no theme endpoint " + call.path);
        }
    }

    Theme find(String id) {
        for (Theme t : themes) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** One page of a category's themes (cat 0: all), newest (highest id) first. */
    String list(Call q) {
        int cat = intParam(q, "cat", 0), page = Math.max(1, intParam(q, "page", 1)), size = Math.max(1, intParam(q, "size", 15));
        List<Theme> all = new ArrayList<>();
        for (int i = themes.size() - 1; i >= 0; i--) {
            if (cat == 0 || themes.get(i).category == cat) {
                all.add(themes.get(i));
            }
        }
        StringBuilder items = new StringBuilder();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Theme t = all.get(i);
            if (items.length() > 0) items.append(',');
            items.append("{\"id\":").append(str(t.id)).append(",\"title\":").append(str(t.name))
                    .append(",\"thumb\":").append(str(BASE + "img/thumb_" + t.id + ".png")).append('}');
        }
        return "{\"code\":0,\"page\":" + page + ",\"total\":" + all.size() + ",\"items\":[" + items + "]}";
    }

    String categoriesJson() {
        StringBuilder items = new StringBuilder();
        for (String[] c : categories) {
            if (items.length() > 0) items.append(',');
            items.append("{\"id\":").append(c[0]).append(",\"name\":").append(str(c[1]))
                    .append(",\"icon\":").append(str(BASE + "img/cat_" + c[0] + ".png")).append('}');
        }
        return "{\"code\":0,\"page\":1,\"total\":" + categories.size() + ",\"items\":[" + items + "]}";
    }

    /** Details of a theme: its size is the length of its package, 3 previews, a rating from its id. */
    String data(String id) throws IOException {
        Theme t = find(id);
        if (t == null) {
            return "{\"code\":404,\"msg\":\"no such theme\"}";
        }
        int n = Integer.parseInt(t.id);
        StringBuilder images = new StringBuilder();
        for (int i = 1; i <= 3; i++) {
            if (i > 1) images.append(',');
            images.append(str(BASE + "img/preview_" + t.id + "_" + i + ".png"));
        }
        return "{\"code\":0,\"data\":{\"id\":" + str(t.id) + ",\"name\":" + str(t.name) + ",\"author\":" + str(t.author)
                + ",\"size\":" + str(String.valueOf(pack(t).length)) + ",\"intro\":" + str(t.name + "主题，" + categoryName(t) + "系列。")
                + ",\"rating\":" + (3 + (n % 5) * 0.5) + ",\"downloadUrl\":" + str(BASE + "down.ashx?id=" + t.id)
                + ",\"thumb\":" + str(BASE + "img/thumb_" + t.id + ".png") + ",\"images\":[" + images + "]}}";
    }

    String categoryName(Theme t) {
        for (String[] c : categories) {
            if (Integer.parseInt(c[0]) == t.category) return c[1];
        }
        return "";
    }

    String appsJson(String id) {
        if (find(id) == null) {
            return "{\"code\":404,\"msg\":\"no such theme\"}";
        }
        StringBuilder items = new StringBuilder();
        for (String[] a : apps) {
            if (items.length() > 0) items.append(',');
            items.append("{\"package\":").append(str(a[0])).append(",\"label\":").append(str(a[1]))
                    .append(",\"icon\":").append(str(BASE + "img/app_" + a[0] + ".png")).append('}');
        }
        return "{\"code\":0,\"page\":1,\"total\":" + apps.size() + ",\"items\":[" + items + "]}";
    }

    /**
     * The theme's package: theme.xml (id, name, author), preview.png and a grain wallpaper, stored with a
     * fixed time so the same theme always gives the same bytes.
     */
    byte[] pack(Theme t) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            entry(zip, "theme.xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<theme id=\"" + t.id + "\" name=\"" + t.name
                    + "\" author=\"" + t.author + "\" />\n").getBytes(StandardCharsets.UTF_8));
            entry(zip, "preview.png", png("thumb_" + t.id + ".png"));
            entry(zip, "wallpaper/wallpaper.png", noise(Long.parseLong(t.id), 160, 120));
        }
        return bytes.toByteArray();
    }

    static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTime(946684800000L);
        e.setMethod(ZipEntry.STORED);
        e.setSize(data.length);
        CRC32 crc = new CRC32();
        crc.update(data);
        e.setCrc(crc.getValue());
        zip.putNextEntry(e);
        zip.write(data);
        zip.closeEntry();
    }

    /** A picture named by what it shows: its colour comes from the name. */
    static byte[] png(String name) throws IOException {
        boolean big = name.startsWith("preview_");
        return image(name.hashCode(), big ? 160 : 48, big ? 256 : 64);
    }

    /** A grain picture from a seed (about 57 KB as PNG for 160x120). */
    static byte[] noise(long seed, int w, int h) throws IOException {
        java.util.Random r = new java.util.Random(seed);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, r.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] image(int seed, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (seed & 0xbfbfbf);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, y < h / 4 ? rgb ^ 0x202020 : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Sends a file whole, or from the offset of a "Range: bytes=N-" request (206). */
    static void sendFile(HttpExchange ex, byte[] data) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            String start = range.substring(6, range.indexOf('-'));
            from = Integer.parseInt(start.trim());
        }
        if (from >= data.length && data.length > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            ex.sendResponseHeaders(416, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        ex.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = from; i < data.length; i += BLOCK) {
                out.write(data, i, Math.min(BLOCK, data.length - i));
                out.flush();
                try {
                    Thread.sleep(BLOCK_PAUSE_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        ex.close();
    }

    static int intParam(Call q, String k, int def) {
        try {
            return Integer.parseInt(q.param(k));
        } catch (Exception e) {
            return def;
        }
    }

    static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\');
            b.append(c);
        }
        return b.append('"').toString();
    }
}
